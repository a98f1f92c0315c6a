/*
 * Raw Func1 used in connectAndVerify. It maps each connection-state item to the connection it was
 * built with, after passing both to GSTDeviceImpl.access$4900. An input that isn't a connection
 * state fails the cast.
 */
package com.pririrex.guardian.services.bluetooth.gst.device;

import com.polidea.rxandroidble.RxBleConnection;

import rx.functions.Func1;

public final class PairedDeviceFunc implements Func1 {
    private final RxBleConnection connection;

    public PairedDeviceFunc(RxBleConnection connection) {
        this.connection = connection;
    }

    @Override
    public Object call(Object o) {
        GSTDeviceImpl.access$4900(connection, (RxBleConnection.RxBleConnectionState) o);
        return connection;
    }
}
