/*
 * Raises the calibrate-now alert when a sensor reading carries the CALIBRATION_REQUIRED status
 * without either sensor error status. It clears the alert when a later reading lacks that status
 * or when any calibration event arrives from the session. The reminder alert and the not-accepted
 * alert merge this alert's getTriggerObservable() into their own clear streams.
 */
package com.pririrex.guardian.services.alert.type.device.core;

import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import rx.Observable;
import rx.subjects.PublishSubject;

public class CalibrateNowAlert extends AbstractAlert implements AlertStreamSource {

    /**
     * Every connection given to onEvent is emitted here. Each stream maps it to its session and
     * uses switchMap, so a newer connection drops the subscription to the previous session's data.
     */
    private final PublishSubject<GstConnection> eventSubject = PublishSubject.create();

    public CalibrateNowAlert() {
        createObservables();
    }

    @Override
    public void onEvent(GstConnection event) {
        eventSubject.onNext(event);
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        // The isEnabled() check runs for each emission, so neither branch emits while it returns
        // false.
        return Observable.merge(
                // auto-clear as soon as a reading without calibration request comes in
                eventSubject
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeSensorData)
                        .filter(measurement -> !measurement.getStatuses().contains(SensorStatus.CALIBRATION_REQUIRED)),
                // clear on any calibration event
                eventSubject
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeEvents))
                .filter(ev -> isEnabled())
                .map(ev -> (Void) null)
                .share();
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        // Example: a reading with both CALIBRATION_REQUIRED and SENSOR_ERROR fails the second
        // trigger filter and also fails the first clear branch, so it neither triggers nor clears
        // through readings.
        return eventSubject
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(measurement -> measurement.getStatuses().contains(SensorStatus.CALIBRATION_REQUIRED))
                .filter(measurement -> !measurement.getStatuses().contains(SensorStatus.SENSOR_ERROR)
                        && !measurement.getStatuses().contains(SensorStatus.SENSOR_ERROR_ALERT))
                .map(br -> (Void) null)
                .share();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.CALIBRATE_NOW;
    }
}
