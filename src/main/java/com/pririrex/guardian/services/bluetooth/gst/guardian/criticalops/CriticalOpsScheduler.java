package com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops;

import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AuthenticationOperator;
import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AuthenticationOperator.AuthenticationState;

import rx.Observable;

/**
 * API for scheduling critical operations.
 */
public interface CriticalOpsScheduler {

    /**
     * Schedules an operation that starts from the given state and runs through the given operator.
     */
    Observable<AuthenticationState> schedule(AuthenticationState initialState, AuthenticationOperator operator);
}
