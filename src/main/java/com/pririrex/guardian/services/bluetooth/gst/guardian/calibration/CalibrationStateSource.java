package com.pririrex.guardian.services.bluetooth.gst.guardian.calibration;

import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibratableState;

import rx.Observable;
import rx.Subscription;

/**
 * Provides the calibration state derived from a source device observable.
 */
public interface CalibrationStateSource {
    Observable<CalibratableState> observeState();
    /**
     * Unsubscribing the returned Subscription ends the binding to that device stream.
     */
    Subscription bindDevice(Observable<GSTDevice> deviceObservable);
}
