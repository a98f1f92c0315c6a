/*
 * Raises the sensor error alert for every reading that carries SENSOR_ERROR_ALERT and clears it on
 * any reading that lacks it. It uses the sensor data of the newest connection passed to onEvent.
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

public class SensorErrorAlert extends AbstractAlert implements AlertStreamSource {

    /**
     * switchMap over the sessions from this subject keeps only the newest connection's readings.
     */
    private final PublishSubject<GstConnection> eventSubject = PublishSubject.create();

    public SensorErrorAlert() {
        createObservables();
    }

    @Override
    public void onEvent(final GstConnection event) {
        eventSubject.onNext(event);
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        // Neither stream deduplicates readings, so each matching reading emits; this clear side
        // also requires isEnabled() for each reading.
        return eventSubject
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(measurement -> !measurement.getStatuses().contains(SensorStatus.SENSOR_ERROR_ALERT))
                .filter(measurement -> isEnabled())
                .map(measurement -> (Void) null)
                .share();
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        // Only SENSOR_ERROR_ALERT is checked here. A reading with SENSOR_ERROR alone does not
        // trigger, and it does clear.
        return eventSubject
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(measurement -> measurement.getStatuses().contains(SensorStatus.SENSOR_ERROR_ALERT))
                .map(measurement -> (Void) null)
                .share();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.SENSOR_ERROR;
    }
}
