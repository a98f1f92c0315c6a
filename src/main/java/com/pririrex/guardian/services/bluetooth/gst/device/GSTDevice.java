package com.pririrex.guardian.services.bluetooth.gst.device;

import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.device.enums.BleBondState;
import com.polidea.rxandroidble.y;

import java.io.Serializable;

import rx.c_2;

/**
 * A transmitter that can be bonded, connected and reset; Serializable.
 */
public interface GSTDevice extends Serializable {
    boolean isConnected();

    String getAddress();

    void disconnect();

    String getName();

    c_2<GstConnection> getConnectionObservable();

    c_2<GstConnection> getServiceObservable();

    /**
     * Reads the current bond state; observeBonded follows later changes.
     */
    BleBondState getBondState2();

    c_2<Boolean> observeBonded();

    interface Factory {
        GSTDevice create(y device);
    }
}
