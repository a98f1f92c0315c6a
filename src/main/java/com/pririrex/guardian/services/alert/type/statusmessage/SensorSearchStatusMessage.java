package com.pririrex.guardian.services.alert.type.statusmessage;

import app.data.BleStorage;
import app.events.DurationConstants;

import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.polidea.rxandroidble.x;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SensorSearchStatusMessage extends StatusMessageBase implements AlertStreamSource {
    private final PublishSubject<GstConnection> events = PublishSubject.create();
    private final BleStorage bleClient;

    public SensorSearchStatusMessage(final BleStorage bleClient) {
        // Assigned first because createTrigger() wraps bleClient in Observable.d during the
        // constructor. SENSOR_SEARCH_DELAY is also read then, truncated to whole minutes.
        this.bleClient = bleClient;
        createObservables();
    }

    /**
     * Accepts only x.c_2.c and x.c_2.d. After that, only x.c_2.d yields an item, and x.c_2.c
     * becomes Observable.p().
     */
    private Observable<Void> connectionStateSignal(Observable<x.c_2> stateSource) {
        return stateSource
                .e(v -> v == x.c_2.c || v == x.c_2.d)
                .c()
                .j(v -> v == x.c_2.d ? Observable.d(v) : Observable.p())
                .g(v -> null);
    }


    @Override
    public void onEvent(final GstConnection event) {
        events.a(event);
    }

    @Override
    protected Observable<Void> createAutoClear() {
        // Uses the same x.c_2.c value as the stream passed to the trigger's delay branch; change
        // them together.
        return events
                .g(GstConnection::getPacketHandler)
                .j(SensorConnectionStateSource::getSensorState)
                .e(v -> v == x.c_2.c).g(v -> null)
                .j();
    }

    @Override
    protected Observable<Void> createTrigger() {
        // With a stored transmitter address, trigger after a delay bounded by the sensor state stream.
        return Observable.c(
                Observable.d(bleClient)
                        .e(client -> {
                            // Reads the field, not the lambda argument. A null or empty bound
                            // address makes the predicate false.
                            final String boundTransmitterAddress = bleClient.getBoundTransmitterAddress();
                            return (null != boundTransmitterAddress && !boundTransmitterAddress.isEmpty());
                        })
                        .g(client -> null)
                        .b(DurationConstants.SENSOR_SEARCH_DELAY.getStandardMinutes(), TimeUnit.MINUTES)
                        .e(events
                                .g(GstConnection::getPacketHandler)
                                .j(SensorConnectionStateSource::getSensorState)
                                .e(state -> state == x.c_2.c)),
                connectionStateSignal(events
                        .g(GstConnection::getPacketHandler)
                        .j(SensorConnectionStateSource::getSensorState))
        )
                .j();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.SENSOR_SEARCH_MESSAGE;
    }
}
