/*
 * Base for alerts driven by GstConnection events: onEvent pushes each connection into a
 * PublishSubject, and subclasses build their trigger and auto-clear streams from that subject. The
 * shared auto-clear follows the sensor state from the newest connection's packet handler and emits
 * whenever that state becomes DISCONNECTED. Being active adds a suppressed flag and a subclass
 * check on the stored settings to the enabled flag.
 */
package com.pririrex.guardian.services.alert.type.glucose;

import app.data.AlertSettings;
import app.data.AlertThresholds;

import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.polidea.rxandroidble.RxBleConnection;

import rx.Observable;
import rx.subjects.PublishSubject;

public abstract class AbstractEventAlert extends AbstractAlert implements AlertStreamSource {

    AlertSettings sensorReading;
    AlertThresholds alertConfig;
    /**
     * A PublishSubject delivers only events sent after a subscription, so connections passed to
     * onEvent before the derived streams are subscribed are not replayed.
     */
    private final PublishSubject<GstConnection> eventSubject = PublishSubject.create();
    private boolean suppressed;


    public AbstractEventAlert(AlertSettings sensorReading, AlertThresholds alertConfig) {
        this.sensorReading = sensorReading;
        this.alertConfig = alertConfig;
    }

    protected PublishSubject<GstConnection> getEventSubject() {
        return eventSubject;
    }

    @Override
    public void onEvent(GstConnection connection) {
        getEventSubject().onNext(connection);
    }

    /**
     * Determines whether the configured settings allow this alert.
     *
     * @param alertInfo the alert settings.
     * @return boolean flag indicating whether the criteria are satisfied.
     */
    public abstract boolean isConditionMet(AlertSettings alertInfo);

    /**
     * Auto-clear emitted whenever the packet handler reports the sensor state {@code RxBleConnection.RxBleConnectionState.DISCONNECTED}.
     *
     * @return Observable emitting the clear occurrence.
     */
    @Override
    protected Observable<Void> createAutoClearObservable() {
        // switchMap drops the state stream of the previous connection when a new one arrives; the
        // final map turns each DISCONNECTED state into a Void signal.
        return getEventSubject().map(GstConnection::getPacketHandler).switchMap(SensorConnectionStateSource::getSensorState).
                filter(sensorState -> sensorState == RxBleConnection.RxBleConnectionState.DISCONNECTED).
                map(ignored -> (Void) null);
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }


    @Override
    public boolean isActive() {
        return isEnabled() && !isSuppressed() && isConditionMet(sensorReading);
    }

    @Override
    public boolean isPending() {
        return isEnabled() && !suppressed;
    }


    public boolean isSuppressed() {
        return suppressed;
    }
}
