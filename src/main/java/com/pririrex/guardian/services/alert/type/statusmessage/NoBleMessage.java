package com.pririrex.guardian.services.alert.type.statusmessage;

import android.bluetooth.BluetoothAdapter;

import com.pririrex.guardian.common.android.BluetoothStatusMonitor;
import com.pririrex.guardian.common.android.BluetoothStatusMonitor.Status;

import rx.Observable;

/**
 * NO_BLE_MESSAGE: presented when handset bluetooth is off
 */
public class NoBleMessage extends StatusMessageBase {
    private final BluetoothAdapter adapter;
    private final BluetoothStatusMonitor monitor;

    public NoBleMessage(BluetoothAdapter adapter, BluetoothStatusMonitor monitor) {
        this.adapter = adapter;
        this.monitor = monitor;
        createObservables();
    }

    /**
     * A missing adapter counts as OFF, so the message is raised right away.
     */
    private Status currentStatus() {
        return adapter == null
            ? Status.OFF
            : adapter.isEnabled() ? Status.ON : Status.OFF;
    }

    @Override
    protected Observable<Void> createAutoClear() {
        // startWith seeds the stream with the status read at each subscription, so a state that
        // never changes still triggers or clears once. The ON and OFF filters in the two methods
        // are complements.
        return monitor.getStatusObservable()
            .startWith(Observable.fromCallable(this::currentStatus))
            .filter(status -> status == Status.ON)
            .map(status -> (Void) null)
            .first();
    }

    @Override
    protected Observable<Void> createTrigger() {
        return monitor.getStatusObservable()
            .startWith(Observable.fromCallable(this::currentStatus))
            .filter(status -> status == Status.OFF)
            .map(status -> (Void) null)
            .first();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.NO_BLE_MESSAGE;
    }
}
