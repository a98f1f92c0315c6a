/*
 * Raises a dead-battery message when the latest battery alert was depletion and the sensor
 * connection state is DISCONNECTED; it clears from the battery alert's own auto-clear stream. The
 * depletion and recharge alerts become a 0/1 level signal, which is combined with the latest
 * CONNECTED or DISCONNECTED state of the connections delivered through onEvent. Nothing fires
 * until both a level and a state have been seen.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import app.util.Pair2;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.sensor.status.TransmitterBatteryDepletedAlert;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.polidea.rxandroidble.RxBleConnection;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * DEAD_BATT_STATUS_MESSAGE: Dead Battery alert was triggered but not yet re-charged.
 */
public class DeadBattStatusMessage extends StatusMessageBase implements AlertStreamSource {
    /**
     * Its trigger stream maps to level 0 and its auto-clear stream maps to level 1. The auto-clear
     * stream also clears the message.
     */
    private final TransmitterBatteryDepletedAlert batteryMonitor;
    private final PublishSubject<GstConnection> events;

    public DeadBattStatusMessage(TransmitterBatteryDepletedAlert batteryMonitor) {
        this.batteryMonitor = batteryMonitor;
        this.events = PublishSubject.create();
        createObservables();
    }

    /**
     * Drops intermediate states such as disconnecting, then suppresses repeats. For example,
     * DISCONNECTED, DISCONNECTING, DISCONNECTED, CONNECTED reaches combineLatest as DISCONNECTED,
     * CONNECTED.
     */
    private Observable<RxBleConnection.RxBleConnectionState> filterBatteryStates(Observable<RxBleConnection.RxBleConnectionState> observable) {
        return observable
                .filter(state -> state == RxBleConnection.RxBleConnectionState.CONNECTED ||
                        state == RxBleConnection.RxBleConnectionState.DISCONNECTED)
                .distinctUntilChanged();
    }

    /**
     * Emits an event with 1 when the battery is charged, and 0 when it is depleted.
     */
    private Observable<Integer> batteryLevelSignal(
            Observable<Void> batteryChargedObservable,
            Observable<Void> batteryDepletedObservable
    ) {
        // Each alert emission becomes one level value, 1 for recharged and 0 for depleted, and the
        // merge keeps their arrival order.
        return Observable.merge(
                batteryChargedObservable.flatMap(chargedBatteryAlert -> Observable.just(1)),
                batteryDepletedObservable.flatMap(deadBatteryAlert -> Observable.just(0))
        );
    }

    private Observable<Void> deadBatteryCheck(
            Observable<RxBleConnection.RxBleConnectionState> bluetoothStateObservable,
            Observable<Void> batteryChargedObservable,
            Observable<Void> batteryDepletedObservable
    ) {
        Observable<RxBleConnection.RxBleConnectionState> filteredStateObservable = filterBatteryStates(bluetoothStateObservable);
        Observable<Integer> generatedLowBatteryLevelSignal = batteryLevelSignal(
                batteryChargedObservable, batteryDepletedObservable);

        // combineLatest re-checks the pair on every new state or level. Level 0 followed by
        // DISCONNECTED emits, and level 0 with CONNECTED does not. A later 1 blocks further
        // emissions until another 0 arrives.
        return Observable.combineLatest(filteredStateObservable,
                generatedLowBatteryLevelSignal,
                Pair2::new)
                .filter(q -> q.first == RxBleConnection.RxBleConnectionState.DISCONNECTED && q.second == 0)
                .map(q -> (Void) null);
    }

    @Override
    protected Observable<Void> createAutoClear() {
        // Transmitter battery was depleted before and now it is charged.
        return batteryMonitor.getAutoClearObservable();
    }

    @Override
    protected Observable<Void> createTrigger() {
        // The state stream merges the sensor state of each connection sent through onEvent, and
        // first() ends the trigger after its first match.
        return deadBatteryCheck(
                events
                    .map(GstConnection::getPacketHandler)
                    .flatMap(SensorConnectionStateSource::getSensorState),
                batteryMonitor.getAutoClearObservable(),
                batteryMonitor.getTriggerObservable()
        ).first();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.DEAD_BATT_STATUS_MESSAGE;
    }

    @Override
    public void onEvent(GstConnection event) {
        events.onNext(event);
    }
}
