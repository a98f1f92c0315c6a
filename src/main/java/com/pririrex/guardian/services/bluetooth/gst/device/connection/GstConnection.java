/*
 * Declares a connection to a GST device: it exposes device info, BLE helpers and pipeline objects
 * built on one RxBleConnection, and connect, which finishes the start-up handshake before emitting
 * the connection.
 */
package com.pririrex.guardian.services.bluetooth.gst.device.connection;

import com.pririrex.guardian.services.bluetooth.gst.device.info.BleDeviceInfo;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.status.BatteryService;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider;
import com.pririrex.guardian.services.bluetooth.impl.TracePageSource;
import com.polidea.rxandroidble.RxBleConnection;

import rx.Observable;

public interface GstConnection {

    BleDeviceInfo getDeviceInfo();

    /**
     * Waits for the Start Communication response, requests the device state
     * and then emits this connection.
     */
    Observable<GstConnection> connect(int pairingCount);

    BatteryService getBleClient();
    GuardianGattService getSession();
    TracePageSource getDataStore();

    SensorConnectionStateSource getPacketHandler();
    SensorStateProvider getCommandPipeline();

    /**
     * The factory to create a connection instance.
     */
    interface GstConnectionFactory {
        /**
         * Receives an open connection, its connection-state stream, the bondDetector stream and
         * the GuardianGattService that the built connection's helpers will share.
         */
        GstConnection create(RxBleConnection bleDevice,
                             Observable<RxBleConnection.RxBleConnectionState> connectionDetector,
                             Observable<Void> bondDetector,
                             GuardianGattService session);
    }
}
