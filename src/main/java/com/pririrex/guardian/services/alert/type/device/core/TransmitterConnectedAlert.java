/*
 * Raises the transmitter-connected alert when the session's connected state changes to CONNECTED,
 * and on every reading that reports SENSOR_CONFIGURATION_NEEDED. It clears the alert on any
 * connected-state value other than CONNECTED. The connection subject feeds separate session
 * subscriptions for state and for readings, and switchMap replaces each one when a newer
 * connection arrives.
 */
package com.pririrex.guardian.services.alert.type.device.core;

import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import rx.Observable;
import rx.subjects.PublishSubject;

// Triggered when the transmitter connects or the sensor needs configuration
public class TransmitterConnectedAlert extends AbstractAlert implements AlertStreamSource {

    private final PublishSubject<GstConnection> eventSubject = PublishSubject.create();

    public TransmitterConnectedAlert() {
        createObservables();
    }

    @Override
    public void onEvent(final GstConnection event) {
        eventSubject.onNext(event);
    }

    @Override
    protected Observable<Void> createTriggerObservable() {

        final Observable<SensorConnectedState> connectionEvents = eventSubject
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeConnectedState);

        final Observable<Measurement> sensorData = eventSubject
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData);


        // Either branch alone can trigger. Values become Void after the merge because only the
        // arrival counts.
        return Observable.merge(filterConnected(connectionEvents),
                filterConfigurationNeeded(sensorData))
                .map(o -> (Void) null).share();
    }

    private Observable<Measurement> filterConfigurationNeeded(Observable<Measurement> sensorData) {
        // No deduplication here: each reading with the flag triggers again, unlike the state
        // branch.
        return sensorData.filter(m -> m.getStatuses().contains(SensorStatus.SENSOR_CONFIGURATION_NEEDED));
    }

    private Observable<SensorConnectedState> filterConnected(final Observable<SensorConnectedState> connectionEvents) {
        // Keyed on the state value, so CONNECTED, CONNECTED triggers once, while CONNECTED,
        // DISCONNECTED, CONNECTED triggers twice.
        return connectionEvents.distinctUntilChanged(SensorConnectedState::getState)
                .filter(state -> state.getState() == SensorConnectedState.State.CONNECTED);
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        // Every non-CONNECTED state emits, with no deduplication, and only while isEnabled()
        // returns true.
        return eventSubject
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeConnectedState)
                .filter(ev -> ev.getState() != SensorConnectedState.State.CONNECTED)
                .filter(measurement -> isEnabled())
                .map(ev -> (Void) null)
                .share();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.TRANSMITTER_CONNECTED;
    }
}
