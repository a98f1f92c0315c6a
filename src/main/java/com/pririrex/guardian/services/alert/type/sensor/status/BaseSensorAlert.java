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
     * PublishSubject does not replay, so a pipeline never sees connections passed to onEvent
     * before it subscribed. Subclasses reach it through getEvents().
     */
    private final PublishSubject<GstConnection> triggerEvents = PublishSubject.create();

    /**
     * getStatuses() is used without a null check. getSensorStatus() is called per item, so the
     * subclass's constant applies.
     */
    private Observable<Void> hasStatus(Observable<Measurement> stateSource) {
        return stateSource
                .e(v -> v.getStatuses().contains(getSensorStatus()))
                .g(v -> null);
    }

    /**
     * The measurement predicate here is the exact negation of the hasStatus trigger predicate.
     * Edit both together.
     */
    private Observable<Void> combineStatusAndState(Observable<SensorConnectedState> connectedStateSource, Observable<Measurement> measurementSource) {
        return Observable.c(
                connectedStateSource.c()
                        .g(v -> null),
                measurementSource
                        .e(v -> !v.getStatuses().contains(getSensorStatus()))
                        .g(v -> null)
        );
    }

    @Override
    public void onEvent(GstConnection event) {
        triggerEvents.a(event);
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        return combineStatusAndState(
                triggerEvents
                        .g(GstConnection::getSession)
                        .j(GuardianGattService::observeConnectedState),
                triggerEvents
                        .g(GstConnection::getSession)
                        .j(GuardianGattService::observeSensorData)
        );
    }

    @Override
    protected Observable<Void> createTriggerObservable() {
        return hasStatus(
                triggerEvents
                        .g(GstConnection::getSession)
                        .j(GuardianGattService::observeSensorData)
        );
    }

    protected PublishSubject<GstConnection> getEvents() {
        return triggerEvents;
    }

    /**
     * One status drives both paths: the trigger needs it present and the auto-clear needs it
     * absent.
     */
    protected abstract SensorStatus getSensorStatus();
}
