/*
 * Shows a change-sensor message when a measurement from a connected session carries
 * CHANGE_SENSOR_ERROR, or when the change-sensor calibration alert fires. It clears when a session
 * reports CONNECTED or a measurement arrives with neither CHANGE_SENSOR nor CHANGE_SENSOR_ERROR.
 * Connections pushed through onEvent feed the events subject, which is mapped to sessions
 * separately for each stream, and each side completes after its first match.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.sensor.status.ChangeSensorCalibrationAlert;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * CHANGE_SENSOR_MESSAGE: presented when the sensor reports a change sensor error
 */
public class ChangeSensorMessage extends StatusMessageBase implements AlertStreamSource {
    private final PublishSubject<GstConnection> events = PublishSubject.create();

    public ChangeSensorCalibrationAlert sensorSource;

    public ChangeSensorMessage(ChangeSensorCalibrationAlert sensorSource) {
        this.sensorSource = sensorSource;
        createObservables();
    }

    /**
     * Passes only measurements whose statuses contain CHANGE_SENSOR_ERROR, each as one Void event.
     */
    private static Observable<Void> whenSensorErrorAbsent(Observable<Measurement> observable) {
        return observable
                .filter(m -> m.getStatuses().contains(SensorStatus.CHANGE_SENSOR_ERROR))
                .map(m -> (Void) null);
    }

    /**
     * Clears on a CONNECTED state or on a measurement free of both change statuses. A measurement
     * carrying only CHANGE_SENSOR passes neither this nor the trigger filter, so it leaves the
     * message as it is.
     */
    private static Observable<Void> whenSensorChanging(
            Observable<SensorConnectedState> stateSource,
            Observable<Measurement> measurementSource
    ) {
        return Observable.merge(
            stateSource
                .filter(s -> s.getState() == SensorConnectedState.State.CONNECTED),
            measurementSource
                .filter(m -> !m.getStatuses().contains(SensorStatus.CHANGE_SENSOR))
                .filter(m -> !m.getStatuses().contains(SensorStatus.CHANGE_SENSOR_ERROR))
        ).map(v -> (Void) null);
    }

    @Override
    protected Observable<Void> createAutoClear() {
        // The two subscriptions to events each see every connection, so a single session supplies
        // both the state stream and the data stream.
        return whenSensorChanging(
            events
                .map(GstConnection::getSession)
                .flatMap(GuardianGattService::observeConnectedState),
            events
                .map(GstConnection::getSession)
                .flatMap(GuardianGattService::observeSensorData)
        ).first();
    }

    @Override
    protected Observable<Void> createTrigger() {
        // Either a measurement with the sensor error or the alert's own trigger raises the
        // message, whichever comes first.
        return Observable.merge(
            whenSensorErrorAbsent(events
                .map(GstConnection::getSession)
                .flatMap(GuardianGattService::observeSensorData)
            ),
            sensorSource.getTriggerObservable()
        ).first();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.CHANGE_SENSOR_MESSAGE;
    }

    @Override
    public void onEvent(GstConnection event) {
        events.onNext(event);
    }
}
