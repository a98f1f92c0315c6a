/*
 * Shows a warm-up message when a measurement carries SENSOR_IN_INITIALIZATION, or when a session
 * reports a sensor type paired with a CONNECTED state. It clears on the first measurement without
 * SENSOR_IN_INITIALIZATION. Connections delivered through onEvent are mapped to sessions several
 * times over, so each session feeds sensor data, sensor type and connected state independently.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorType;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * WARM_UP_MESSAGE: presented while the sensor is in initialization, cleared once it leaves that state
 */
public class WarmUpMessage extends StatusMessageBase implements AlertStreamSource {
    private final PublishSubject<GstConnection> events = PublishSubject.create();

    public WarmUpMessage() {
        createObservables();
    }

    /**
     * Complement of the trigger's initialization filter, so a given measurement either raises or
     * clears the message, never both.
     */
    private static Observable<Void> whenNotInitializing(Observable<Measurement> observable) {
        return observable
                .filter(m -> !m.getStatuses().contains(SensorStatus.SENSOR_IN_INITIALIZATION))
                .map(m -> (Void) null);
    }

    private static Observable<Void> whenSensorReady(
            Observable<GuardianGattService> sessions,
            Observable<SensorType> sensorTypes
    ) {
        return Observable.merge(
            // sensor reports initialization
            sessions
                .flatMap(GuardianGattService::observeSensorData)
                .filter(m -> m.getStatuses().contains(SensorStatus.SENSOR_IN_INITIALIZATION))
                .map(m -> (Void) null),

            // sensor established communication
            Observable.zip(
                sensorTypes,
                sessions.flatMap(GuardianGattService::observeConnectedState)
                    .filter(s -> s.getState() == SensorConnectedState.State.CONNECTED)
                    .share(),
                (type, state) -> null
            )
        );
    }

    @Override
    protected Observable<Void> createAutoClear() {
        // first() ends the clear after the first measurement that is not initializing.
        return whenNotInitializing(events
            .map(GstConnection::getSession)
            .flatMap(GuardianGattService::observeSensorData)
        ).first();
    }

    @Override
    protected Observable<Void> createTrigger() {
        // sensor packets are in SENSOR_IN_INITIALIZATION state or the sensor has connected
        return whenSensorReady(
            events.map(GstConnection::getSession),
            events.map(GstConnection::getSession)
                .flatMap(GuardianGattService::observeSensorType)
        ).first();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.WARM_UP_MESSAGE;
    }

    @Override
    public void onEvent(GstConnection event) {
        // Each pushed connection feeds the sensor-data, sensor-type and connected-state streams of
        // both paths.
        events.onNext(event);
    }
}
