/*
 * Status message for sensor errors. It triggers on a measurement whose status list contains
 * SENSOR_ERROR or SENSOR_ERROR_ALERT, and clears on one that contains neither. onEvent feeds a
 * subject, and each stream switches to the newest connection's sensor data. Both streams are
 * shared, and each opens its own sensor-data subscription.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SensorErrorStatusMessage extends StatusMessageBase implements AlertStreamSource {
    /**
     * The initialiser runs before the constructor calls createObservables(), which builds both
     * chains from this subject.
     */
    private final PublishSubject<GstConnection> events = PublishSubject.create();

    public SensorErrorStatusMessage() {
        createObservables();
    }

    @Override
    public void onEvent(GstConnection event) {
        events.onNext(event);
    }

    @Override
    protected Observable<Void> createAutoClear() {
        // There are two separate predicates, and both require absence, so a measurement with
        // either error status fails one of them. Measurements without a status list are skipped.
        return events
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(v -> v.getStatuses() != null)
                .filter(v -> !v.getStatuses().contains(SensorStatus.SENSOR_ERROR))
                .filter(v -> !v.getStatuses().contains(SensorStatus.SENSOR_ERROR_ALERT))
                .map(v -> (Void) null)
                .share();
    }

    @Override
    protected Observable<Void> createTrigger() {
        // For a measurement with a status list, trigger and auto-clear are opposites. A list of
        // [SENSOR_ERROR_ALERT] triggers and fails the clear, while an empty list only clears. A
        // null list reaches neither stream.
        return events
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(v -> v.getStatuses() != null)
                .filter(v -> v.getStatuses().contains(SensorStatus.SENSOR_ERROR) || v.getStatuses().contains(SensorStatus.SENSOR_ERROR_ALERT))
                .map(v -> (Void) null)
                .share();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.SENS_ERROR_MESSAGE;
    }
}
