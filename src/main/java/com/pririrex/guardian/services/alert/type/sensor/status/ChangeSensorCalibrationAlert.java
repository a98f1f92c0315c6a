/*
 * Raises the change-sensor calibration alert from two sources: a measurement whose statuses
 * include CHANGE_SENSOR, through the base class, or a session event whose calibration status is
 * CHANGE_SENSOR. Auto-clear follows the base rule, but only while the alert is enabled. Both
 * streams are shared, so all subscribers use one upstream subscription per stream.
 */
package com.pririrex.guardian.services.alert.type.sensor.status;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import rx.Observable;

public class ChangeSensorCalibrationAlert extends BaseSensorAlert implements AlertStreamSource {
    public ChangeSensorCalibrationAlert() {
        createObservables();
    }

    /**
     * This method is private and takes CalibrationStatus values, so it sits beside the base
     * class's private hasStatus instead of overriding it.
     */
    private Observable<Void> hasStatus(Observable<CalibrationStatus> eventSource) {
        return eventSource
                .filter(v -> {return (v == CalibrationStatus.CHANGE_SENSOR);})
                .map(v -> (Void) null);
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        // isEnabled() is read for each item as it arrives, not when the chain is built.
        return super.createAutoClearObservable().filter(v -> isEnabled()).share();
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        return Observable.merge(
                super.createTriggerObservable(),
                hasStatus(getEvents()
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeEvents)
                        .switchMap(event -> Observable.just(event.getStatus())))
        )
                .share();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.CHANGE_SENSOR_CALIBRATION_ERROR;
    }

    @Override
    protected SensorStatus getSensorStatus() {
        return SensorStatus.CHANGE_SENSOR;
    }
}
