package com.pririrex.guardian.services.bluetooth.gst.device;

import com.polidea.rxandroidble.x;

import rx.l.o;

/**
 * Maps any connection state to the connection it was built with; the state value is not used.
 */
public final class PairedDeviceFunc implements o {
    private final x connection;

    public PairedDeviceFunc(x connection) {
        this.connection = connection;
    }

    @Override
    public Object call(Object o) {
        GSTDeviceImpl.access$4900(connection, (x.c_2) o);
        return connection;
    }
}
