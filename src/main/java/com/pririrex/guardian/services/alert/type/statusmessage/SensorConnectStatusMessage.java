/*
 * Status message built on a TransmitterConnectedAlert. It shows when that alert triggers while the
 * alert is neither dismissed nor enabled. It clears when the alert clears, on a usable
 * measurement, or on any sensor-type report from the newest session. onEvent feeds the subject
 * used for the measurement and sensor-type streams. Only the auto-clear stream is shared.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.device.core.TransmitterConnectedAlert;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SensorConnectStatusMessage extends StatusMessageBase implements AlertStreamSource {
    private final PublishSubject<GstConnection> events = PublishSubject.create();
    private final TransmitterConnectedAlert stateSettings;

    public SensorConnectStatusMessage(final TransmitterConnectedAlert stateSettings) {
        // Assigned before createObservables(), which reads stateSettings and calls its observable
        // getters.
        this.stateSettings = stateSettings;
        createObservables();
    }

    private Observable<Void> validMeasurements(Observable<Measurement> source) {
        // A measurement counts if it has glucose, or if it has a status list without
        // SENSOR_CONFIGURATION_NEEDED. Null glucose with a null list does not count, and neither
        // does null glucose with that status.
        return source
                .filter(v -> ((v.getGlucose() != null) || (v.getStatuses() != null && !v.getStatuses().contains(SensorStatus.SENSOR_CONFIGURATION_NEEDED))))
                .map(v -> (Void) null);
    }

    @Override
    public void onEvent(final GstConnection event) {
        events.onNext(event);
    }

    @Override
    protected Observable<Void> createAutoClear() {
        return (Observable.merge(
                stateSettings.getAutoClearObservable(),
                validMeasurements(events
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeSensorData)),
                events
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeSensorType)
                        .map(v -> (Void) null))
        )
                .share();
    }

    @Override
    protected Observable<Void> createTrigger() {
        return stateSettings.getTriggerObservable()
                .filter(v -> !stateSettings.isDismissed())
                .filter(v -> !stateSettings.isEnabled());
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.SENSOR_CONNECT_MSG;
    }
}
