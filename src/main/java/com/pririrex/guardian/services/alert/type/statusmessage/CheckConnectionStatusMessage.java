/*
 * Status message that appears when the sensor's connected state is DISCONNECTED. It goes away on
 * any other state or on any measurement. Connection events from onEvent feed one subject. Both
 * streams map each event to its session and switch to the newest one, so a new connection drops
 * the older session's streams. Both streams are shared.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;

import rx.Observable;
import rx.subjects.PublishSubject;

public class CheckConnectionStatusMessage extends StatusMessageBase implements AlertStreamSource {
    /**
     * The field initialiser runs before the constructor body, and createObservables() needs that
     * because both stream builders read this subject.
     */
    private final PublishSubject<GstConnection> events = PublishSubject.create();

    public CheckConnectionStatusMessage() {
        createObservables();
    }

    private Observable<Void> disconnectedSignal(Observable<SensorConnectedState> connectedStateSource) {
        // There is no distinctUntilChanged here, so each DISCONNECTED report triggers again, even
        // several in a row.
        return connectedStateSource
                .filter(v -> v.getState() == SensorConnectedState.State.DISCONNECTED)
                .map(v -> (Void) null);
    }

    private Observable<Void> combineConnectionAndMeasurement(Observable<SensorConnectedState> stateSource, Observable<Measurement> measurementSource) {
        // Every measurement clears, whatever its glucose or statuses, and so does every state
        // other than DISCONNECTED.
        return Observable.merge(
                stateSource
                        .filter(v -> v.getState() != SensorConnectedState.State.DISCONNECTED)
                        .map(v -> (Void) null),
                measurementSource
                        .map(v -> (Void) null)
        );
    }

    @Override
    public void onEvent(GstConnection event) {
        events.onNext(event);
    }

    @Override
    protected Observable<Void> createAutoClear() {
        return combineConnectionAndMeasurement(
                events
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeConnectedState),
                events
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeSensorData)
        )
                .share();
    }

    @Override
    protected Observable<Void> createTrigger() {
        return disconnectedSignal(
                events
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeConnectedState)
        )
                .share();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.CHECK_CONNECTION_MESSAGE;
    }
}
