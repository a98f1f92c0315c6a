/*
 * Status message that mirrors SensorExpiredAlert by returning that alert's trigger and auto-clear
 * observables, so onEvent has nothing to do. The alert lets clear signals through only while it is
 * enabled, and that gate carries over to this message.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.sensor.status.SensorExpiredAlert;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;

import rx.Observable;

public class SensorExpiredStatusMessage extends StatusMessageBase implements AlertStreamSource {
    private final SensorExpiredAlert expiredAlert;

    public SensorExpiredStatusMessage(final SensorExpiredAlert expiredAlert) {
        // Assigned first because createObservables() asks the alert for its observables.
        this.expiredAlert = expiredAlert;
        createObservables();
    }

    @Override
    public void onEvent(final GstConnection event) {}

    @Override
    protected Observable<Void> createAutoClear() { return expiredAlert.getAutoClearObservable(); }

    @Override
    protected Observable<Void> createTrigger() { return expiredAlert.getTriggerObservable(); }

    @Override
    public StatusMessageType getMessageType() { return StatusMessageType.SENSOR_EXPIRED_MESSAGE; }
}
