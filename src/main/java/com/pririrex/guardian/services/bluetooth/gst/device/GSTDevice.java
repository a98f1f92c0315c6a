/*
 * Contract for a BLE transmitter. It covers connection state, bond state both as a snapshot and as
 * a stream, a service stream of GstConnection and disconnect. Factory wraps an RxBleDevice into an
 * implementation.
 */
package com.pririrex.guardian.services.bluetooth.gst.device;

import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.device.enums.BleBondState;
import com.polidea.rxandroidble.RxBleDevice;

import java.io.Serializable;

import rx.Observable;

public interface GSTDevice extends Serializable {
    boolean isConnected();

    String getAddress();

    void disconnect();

    String getName();

    Observable<GstConnection> getConnectionObservable();

    Observable<GstConnection> getServiceObservable();

    BleBondState getBondState2();

    Observable<Boolean> observeBonded();

    interface Factory {
        GSTDevice create(RxBleDevice device);
    }
}
