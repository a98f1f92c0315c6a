/*
 * Raises the lost-signal alert in two cases. In the first, a stored sensor address exists but no
 * connected state is seen within the startup window. In the second, the sensor's state turns from
 * connected to disconnected and stays that way for the signal-lost delay. Both cases read the
 * state from each connection's packet handler, and any connected state clears the alert.
 */
package com.pririrex.guardian.services.alert.type.device.core;

import app.data.BleStorage;
import app.events.DurationConstants;

import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.concurrent.TimeUnit;

import org.joda.time.Duration;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.PublishSubject;

public class LostSensorSignalAlert extends AbstractAlert implements AlertStreamSource {

    private final PublishSubject<GstConnection> eventSubject = PublishSubject.create();

    /**
     * Scheduler that runs only the post-disconnect delay; the startup delay uses RxJava's default
     * scheduler for delay.
     */
    private final Scheduler bluetoothStatusSource;
    /**
     * Source of the stored device address checked by the startup branch.
     */
    private final BleStorage sensorSource;

    public LostSensorSignalAlert(Scheduler bluetoothStatusSource, BleStorage sensorSource) {
        this.bluetoothStatusSource = bluetoothStatusSource;
        this.sensorSource = sensorSource;
        createObservables();
    }

    private Duration getSignalLostDelay() {
        return DurationConstants.signalLostDelay;
    }

    @Override
    public void onEvent(final GstConnection event) {
        eventSubject.onNext(event);
    }

    @Override
    protected Observable<Void> createAutoClearObservable() {
        final Observable<RxBleConnection.RxBleConnectionState> sensorState = eventSubject
                .map(GstConnection::getPacketHandler)
                .switchMap(SensorConnectionStateSource::getSensorState);

        return filterSignalLost(sensorState)
                .filter(m -> isEnabled())
                .share();
    }

    private Observable<Void> filterSignalLost(final Observable<RxBleConnection.RxBleConnectionState> sensorState) {
        // Only CONNECTED passes, and every such state emits, with no deduplication.
        return sensorState
                .filter(ss -> ss == RxBleConnection.RxBleConnectionState.CONNECTED)
                .map(x -> (Void) null);
    }

    /**
     * Startup branch: the delay is the sum of the two constants in whole minutes, each truncated
     * by getStandardMinutes. For example, 2 and 10 minutes fire 12 minutes after subscription, and
     * takeUntil drops that emission if a connected state appears first. Loss branch:
     * distinctUntilChanged passes only changes between CONNECTED and DISCONNECTED, and switchMap
     * cancels a pending disconnect timer when CONNECTED returns. So a 3-minute drop with a
     * 5-minute delay never triggers.
     */
    @Override
    protected Observable<Void> createTriggerObservable() {

        // trigger if no connection is made in time after start;
        // once connected, trigger on loss of signal
        return Observable.merge(
                // no connection within the startup delay
                Observable
                        .just(sensorSource)
                        .filter(sn -> {
                            // The address is read once, when the merged stream is subscribed. A
                            // null or empty address means the startup branch never fires.
                            final String s = sensorSource.getBleDeviceMacAddress();
                            return s != null && !s.isEmpty();
                        })
                        .map(d -> (Void) null)
                        .delay(DurationConstants.initialConnectionDelay.getStandardMinutes() +
                                        DurationConstants.signalLostDelay.getStandardMinutes(),
                                TimeUnit.MINUTES)
                        .takeUntil(eventSubject
                                .map(GstConnection::getPacketHandler)
                                .switchMap(SensorConnectionStateSource::getSensorState)
                                .filter(status -> status == RxBleConnection.RxBleConnectionState.CONNECTED)
                        ),
                // react to loss after first connection
                eventSubject
                        .map(GstConnection::getPacketHandler)
                        .switchMap(SensorConnectionStateSource::getSensorState)
                        .filter(status -> status == RxBleConnection.RxBleConnectionState.CONNECTED || status == RxBleConnection.RxBleConnectionState.DISCONNECTED)
                        .distinctUntilChanged() // trigger once when disconnected
                        .switchMap(status -> status == RxBleConnection.RxBleConnectionState.DISCONNECTED ?
                                Observable
                                        .just(status)
                                        .delay(getSignalLostDelay().getStandardMinutes(), TimeUnit.MINUTES, bluetoothStatusSource)
                                : Observable.empty())
                        .map(o -> (Void) null)

        )
                .share();
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.LOST_SENSOR_SIGNAL;
    }
}
