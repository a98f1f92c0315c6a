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
        createObservables2();
    }

    @Override
    public void onEvent(final GstConnection event) {
        eventSubject.a(event);
    }

    /**
     * Fires on a CONNECTED state or on a reading with SENSOR_CONFIGURATION_NEEDED. Only connection
     * state can clear it, so configuration readings never clear it.
     */
    @Override
    protected Observable<Void> createTriggerObservable() {

        final Observable<SensorConnectedState> connectionEvents = eventSubject
                .g(GstConnection::getSession)
                .j(GuardianGattService::observeConnectedState);

        final Observable<Measurement> sensorData = eventSubject
                .g(GstConnection::getSession)
                .j(GuardianGattService::observeSensorData);


        return Observable.c(filterConnected(connectionEvents),
                filterConfigurationNeeded(sensorData))
                .g(o -> null).j();
    }

    private Observable<Measurement> filterConfigurationNeeded(Observable<Measurement> sensorData) {
        return sensorData.e(m -> m.getStatuses().contains(SensorStatus.SENSOR_CONFIGURATION_NEEDED));
    }

    /**
     * Only CONNECTED states pass; a change to any other state leads to no trigger here.
     */
    private Observable<SensorConnectedState> filterConnected(final Observable<SensorConnectedState> connectionEvents) {
        return connectionEvents.d(SensorConnectedState::getState)
                .e(state -> state.getState() == SensorConnectedState.State.CONNECTED);
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        // Any state other than CONNECTED clears, but only while isEnabled() is true.
        return eventSubject
                .g(GstConnection::getSession)
                .j(GuardianGattService::observeConnectedState)
                .e(ev -> ev.getState() != SensorConnectedState.State.CONNECTED)
                .e(measurement -> isEnabled())
                .g(ev -> null)
                .j();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.TRANSMITTER_CONNECTED;
    }
}
