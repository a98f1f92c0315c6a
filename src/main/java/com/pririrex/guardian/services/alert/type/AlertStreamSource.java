package com.pririrex.guardian.services.alert.type;

import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;

import rx.Observable;

/**
 * An alert source that consumes {@link GstConnection} objects.
 */
public interface AlertStreamSource {

    /**
     * Event emitted whenever the alert is triggered.
     *
     * @return Observable emitting the event triggering occurrence.
     */
    Observable<Void> getTriggerObservable();

    /**
     * Listen for new device-connection objects.
     * @param device up-to-date connection details for a device.
     */
    void onEvent(GstConnection device);

    /**
     * Event emitted when the alert is to be cleared.
     * @return Observable emitting the event clearing occurrence.
     */
    Observable<Void> getAutoClearObservable();
}
