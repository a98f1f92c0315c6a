package com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops;

import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AuthenticationOperator.AuthenticationState;

import rx.Observable;

/**
 * A queue of critical operations used by {@link QueuedCriticalOpsScheduler}.
 */
public interface CriticalOpsQueue {

    /**
     * Returns whether the item was accepted. QueuedCriticalOpsScheduler ignores this value.
     */
    boolean offer(Observable<AuthenticationState> item);

    void remove(Observable<AuthenticationState> item);
}
