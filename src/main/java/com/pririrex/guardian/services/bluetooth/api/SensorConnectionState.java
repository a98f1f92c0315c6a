/*
 * Merges three sources of contact into one CONNECTED/DISCONNECTED stream: stored and live
 * measurements, GATT connected-state and data events, and the raw BLE connection state. Each
 * contact restarts a delayed DISCONNECTED through switchMap, so a branch emits DISCONNECTED only
 * after a full span without newer contact in that same branch. The merged stream replays its
 * latest state and ends when the timeout stream emits.
 */
package com.pririrex.guardian.services.bluetooth.api;

import app.data.BleStorage;
import app.events.DurationConstants;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;

/**
 * Infers the sensor connection state. Every sign of contact records the last contact time and
 * builds a timer stream that emits state DISCONNECTED.
 */
public class SensorConnectionState implements SensorConnectionStateSource {
    private final Scheduler scheduler;
    private final BleStorage sensorStore;
    private final TimeSource clock;

    private final Observable<RxBleConnection.RxBleConnectionState> state;

    public SensorConnectionState(final Scheduler scheduler,
                                 final BleStorage sensorStore,
                                 final TimeSource clock,
                                 final GluCosDataSource stateSource,
                                 final GuardianGattService sensorSource,
                                 final Observable<RxBleConnection.RxBleConnectionState> devices,
                                 final Observable<Void> timeout) {
        this.scheduler = scheduler;
        this.sensorStore = sensorStore;
        this.clock = clock;

        state = mergeStates(
                createSensorStateStream(stateSource),
                createDataState(sensorSource),
                createStateFilter(devices),
                timeout
        );
    }

    /**
     * The delay is computed once, when this is called: the span after measurementTimestamp minus
     * the time already passed. Example: with a span S and a measurement taken 3 minutes ago,
     * DISCONNECTED fires after S minus 3 minutes.
     */
    private Observable<RxBleConnection.RxBleConnectionState> createTimeoutState(final TimeStamp measurementTimestamp) {
        return Observable.just(RxBleConnection.RxBleConnectionState.DISCONNECTED)
                .delay(clock.currentTimeStamp().durationUntilStamp(measurementTimestamp.plus(DurationConstants.twelveMinutesAlt)).getMillis(),
                        TimeUnit.MILLISECONDS, scheduler);
    }

    /**
     * Both connected-state events and sensor data count as state CONNECTED. The second branch also
     * records the contact time and builds a timer from now.
     */
    private Observable<RxBleConnection.RxBleConnectionState> createDataState(final GuardianGattService sensorSource) {
        // Any connected-state event or measurement counts as contact; its content is ignored.
        final Observable<RxBleConnection.RxBleConnectionState> current =
                Observable.merge(sensorSource.observeConnectedState(), sensorSource.observeSensorData())
                        .map(m -> RxBleConnection.RxBleConnectionState.CONNECTED);

        // current is subscribed twice, once to emit CONNECTED at once and once to restart the
        // timer, so each upstream source gets two subscriptions.
        return Observable.merge(
                current,
                current.doOnNext((Action1<RxBleConnection.RxBleConnectionState>) a -> sensorStore.setLastCommunicationFromGst(clock.currentTimeStamp()))
                        .switchMap(m -> createCurrentState())
        );
    }

    private Observable<RxBleConnection.RxBleConnectionState> createSensorStateStream(final GluCosDataSource stateSource) {
        // This branch emits no CONNECTED itself and only restarts the timer, measured from the
        // measurement's own time rather than now, so an old stored measurement times out sooner.
        return stateSource.observeDto()
                .doOnNext(s -> sensorStore.setLastCommunicationFromGst(clock.currentTimeStamp()))
                .switchMap(s -> createTimeoutState(s.getMeasurementTime()));
    }

    /**
     * Only states CONNECTED and DISCONNECTED pass the predicate, and both record the contact time.
     * A DISCONNECTED also clears the stored connected flag and builds a timer from now.
     */
    private Observable<RxBleConnection.RxBleConnectionState> createStateFilter(final Observable<RxBleConnection.RxBleConnectionState> deviceStream) {
        // distinctUntilChanged skips repeated states, so the store is written only on a change.
        // switchMap lets a CONNECTED cancel a pending timer started here by an earlier
        // DISCONNECTED.
        return deviceStream
                .filter(s -> s == RxBleConnection.RxBleConnectionState.CONNECTED || s == RxBleConnection.RxBleConnectionState.DISCONNECTED)
                .distinctUntilChanged()
                .map(connection -> {
                    if (connection == RxBleConnection.RxBleConnectionState.DISCONNECTED) sensorStore.setMarried(false);
                    sensorStore.setLastCommunicationFromGst(clock.currentTimeStamp());
                    return connection;
                })
                .switchMap(connection -> connection == RxBleConnection.RxBleConnectionState.DISCONNECTED ? createCurrentState() : Observable.just(connection));
    }

    private Observable<RxBleConnection.RxBleConnectionState> mergeStates(final Observable<RxBleConnection.RxBleConnectionState> stateSource,
                                                                       final Observable<RxBleConnection.RxBleConnectionState> sensorSource,
                                                                       final Observable<RxBleConnection.RxBleConnectionState> deviceStream,
                                                                       final Observable<Void> timeout) {
        // replay(1) with autoConnect subscribes to the sources on the first subscriber and hands
        // each later subscriber the last state; the subscription stays up after subscribers leave,
        // until timeout emits and takeUntil completes the stream.
        return Observable.merge(stateSource, sensorSource, deviceStream)
                .takeUntil(timeout)
                .replay(1)
                .autoConnect();
    }

    private Observable<RxBleConnection.RxBleConnectionState> createCurrentState() {
        return createTimeoutState(clock.currentTimeStamp());
    }

    @Override
    public Observable<RxBleConnection.RxBleConnectionState> getSensorState() {
        return state;
    }
}
