/*
 * Shows a transmitter-error message when a session sends a measurement with no glucose value and
 * an empty status set. It clears on the first measurement that has either one. Sensor data comes
 * from each session delivered through onEvent, and both streams complete after their first match.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * TRANS_ERROR_MESSAGE: presented when the transmitter sends sensor data with neither a glucose value nor statuses
 */
public class TransErrorMessage extends StatusMessageBase implements AlertStreamSource {
    private final PublishSubject<GstConnection> events = PublishSubject.create();

    public TransErrorMessage() {
        createObservables();
    }

    /**
     * Complement of filterNonEmpty, so a given measurement passes exactly one of the two. Glucose
     * null with no statuses triggers, glucose null with one status clears, and a glucose value
     * alone also clears.
     */
    private static Observable<Void> filterEmpty(Observable<Measurement> observable) {
        return observable
                .filter(m -> m.getGlucose() == null && m.getStatuses().isEmpty())
                .map(m -> (Void) null);
    }

    private static Observable<Void> filterNonEmpty(Observable<Measurement> observable) {
        return observable
                .filter(m -> m.getGlucose() != null || !m.getStatuses().isEmpty())
                .map(m -> (Void) null);
    }

    @Override
    protected Observable<Void> createAutoClear() {
        return filterNonEmpty(events
            .map(GstConnection::getSession)
            .flatMap(GuardianGattService::observeSensorData)
        ).first();
    }

    @Override
    protected Observable<Void> createTrigger() {
        // Each new connection adds its session's measurements, and the first empty one seen on any
        // session triggers.
        return filterEmpty(events
            .map(GstConnection::getSession)
            .flatMap(GuardianGattService::observeSensorData)
        ).first();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.TRANS_ERROR_MESSAGE;
    }

    @Override
    public void onEvent(GstConnection event) {
        events.onNext(event);
    }
}
