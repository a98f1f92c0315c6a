/*
 * Turns connection events into trigger and auto-clear signals for an alert that tracks one sensor
 * status, chosen by the subclass through getSensorStatus(). onEvent pushes each GstConnection into
 * one subject. Both streams map the connection to its session and switch to the newest one, so a
 * new connection drops the old session's streams. The trigger fires on measurements that carry the
 * status. Auto-clear fires on measurements without it, or on a change of connected state. Each
 * subclass shown calls createObservables() in its constructor and wraps these streams.
 */
package com.pririrex.guardian.services.alert.type.sensor.status;

import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import rx.Observable;
import rx.subjects.PublishSubject;

public abstract class BaseSensorAlert extends AbstractAlert implements AlertStreamSource {
    /**
     * A PublishSubject passes on only the connections sent after a chain subscribes, so earlier
     * ones are not replayed to the trigger or auto-clear chains.
     */
    private final PublishSubject<GstConnection> triggerEvents = PublishSubject.create();

    private Observable<Void> hasStatus(Observable<Measurement> stateSource) {
        return stateSource
                .filter(v -> v.getStatuses().contains(getSensorStatus()))
                .map(v -> (Void) null);
    }

    private Observable<Void> combineStatusAndState(Observable<SensorConnectedState> connectedStateSource, Observable<Measurement> measurementSource) {
        // Consecutive states that are equal by equals() pass once. For example, CONNECTED,
        // CONNECTED, DISCONNECTED gives two clear signals, not three.
        return Observable.merge(
                connectedStateSource.distinctUntilChanged()
                        .map(v -> (Void) null),
                measurementSource
                        .filter(v -> !v.getStatuses().contains(getSensorStatus()))
                        .map(v -> (Void) null)
        );
    }

    @Override
    public void onEvent(GstConnection event) {
        triggerEvents.onNext(event);
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        return combineStatusAndState(
                triggerEvents
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeConnectedState),
                triggerEvents
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeSensorData)
        );
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        return hasStatus(
                triggerEvents
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeSensorData)
        );
    }

    protected PublishSubject<GstConnection> getEvents() {
        return triggerEvents;
    }

    protected abstract SensorStatus getSensorStatus();
}
