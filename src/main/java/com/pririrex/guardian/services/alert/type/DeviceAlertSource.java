package com.pririrex.guardian.services.alert.type;

import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;

import rx.Observable;

/**
 * An alert source that consumes {@link GSTDevice} objects.
 */
public interface DeviceAlertSource {

    /**
     * Event emitted whenever the alert is triggered.
     *
     * @return Observable emitting the event triggering occurrence.
     */
    Observable<Void> getTriggerObservable();

    /**
     * Listen for new device objects.
     * @param device up-to-date details for a device.
     */
    void onDevice(GSTDevice device);

    /**
     * Event emitted when the alert is to be cleared.
     * @return Observable emitting the event clearing occurrence.
     */
    Observable<Void> getAutoClearObservable();
}
