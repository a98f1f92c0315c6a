/*
 * Status message for the transmitter search. The trigger fires once after SENSOR_SEARCH_DELAY if a
 * transmitter address is stored when the trigger is subscribed, unless the sensor state reaches
 * CONNECTED first. It also fires whenever the sensor state changes to DISCONNECTED, ignoring
 * states in between. Auto-clear fires on every CONNECTED state. onEvent feeds a subject, and the
 * newest connection's packet handler supplies the state stream. Both streams are shared.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import app.data.BleStorage;
import app.events.DurationConstants;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SensorSearchStatusMessage extends StatusMessageBase implements AlertStreamSource {
    private final PublishSubject<GstConnection> events = PublishSubject.create();
    /**
     * The address is read when the trigger is subscribed, not at construction.
     * getBleDeviceMacAddress() runs as Observable.just emits, so an address stored later counts
     * only after a fresh subscription.
     */
    private final BleStorage bleClient;

    public SensorSearchStatusMessage(final BleStorage bleClient) {
        this.bleClient = bleClient;
        createObservables();
    }

    /**
     * Accepts only RxBleConnection.RxBleConnectionState.CONNECTED and RxBleConnection.RxBleConnectionState.DISCONNECTED. After that, only RxBleConnection.RxBleConnectionState.DISCONNECTED yields an item, and RxBleConnection.RxBleConnectionState.CONNECTED
     * becomes Observable.empty().
     */
    private Observable<Void> connectionStateSignal(Observable<RxBleConnection.RxBleConnectionState> stateSource) {
        // Example: DISCONNECTED, CONNECTING, DISCONNECTED, CONNECTED gives one signal, because
        // CONNECTING is dropped before distinctUntilChanged sees the repeated DISCONNECTED.
        return stateSource
                .filter(v -> v == RxBleConnection.RxBleConnectionState.CONNECTED || v == RxBleConnection.RxBleConnectionState.DISCONNECTED)
                .distinctUntilChanged()
                .switchMap(v -> v == RxBleConnection.RxBleConnectionState.DISCONNECTED ? Observable.just(v) : Observable.empty())
                .map(v -> (Void) null);
    }


    @Override
    public void onEvent(final GstConnection event) {
        events.onNext(event);
    }

    @Override
    protected Observable<Void> createAutoClear() {
        // Uses the same RxBleConnection.RxBleConnectionState.CONNECTED value as the stream passed to the trigger's delay branch; change
        // them together.
        return events
                .map(GstConnection::getPacketHandler)
                .switchMap(SensorConnectionStateSource::getSensorState)
                .filter(v -> v == RxBleConnection.RxBleConnectionState.CONNECTED).map(v -> (Void) null)
                .share();
    }

    /**
     * With share(), one timer serves all subscribers while at least one stays subscribed. Once all
     * leave and a new one joins, the address check and the timer start over.
     */
    @Override
    protected Observable<Void> createTrigger() {
        // With a stored transmitter address, trigger after a delay bounded by the sensor state stream.
        return Observable.merge(
                Observable.just(bleClient)
                        .filter(client -> {
                            // The filter reads the field rather than its client parameter, and
                            // both are the same object. A null or empty address skips the timed
                            // branch entirely.
                            final String boundTransmitterAddress = bleClient.getBleDeviceMacAddress();
                            return (null != boundTransmitterAddress && !boundTransmitterAddress.isEmpty());
                        })
                        .map(client -> (Void) null)
                        .delay(DurationConstants.SENSOR_SEARCH_DELAY.getStandardMinutes(), TimeUnit.MINUTES)
                        .takeUntil(events
                                .map(GstConnection::getPacketHandler)
                                .switchMap(SensorConnectionStateSource::getSensorState)
                                .filter(state -> state == RxBleConnection.RxBleConnectionState.CONNECTED)),
                connectionStateSignal(events
                        .map(GstConnection::getPacketHandler)
                        .switchMap(SensorConnectionStateSource::getSensorState))
        )
                .share();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.SENSOR_SEARCH_MESSAGE;
    }
}
