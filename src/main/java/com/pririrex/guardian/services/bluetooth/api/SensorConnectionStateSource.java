/*
 * Contract for a stream of inferred sensor connection states. The nested factory builds one from a
 * measurement source, the GATT service, raw BLE connection states and a timeout stream.
 */
package com.pririrex.guardian.services.bluetooth.api;

import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.polidea.rxandroidble.RxBleConnection;

import rx.Observable;

public interface SensorConnectionStateSource {
    Observable<RxBleConnection.RxBleConnectionState> getSensorState();

    interface SensorConnectionStateFactory {
        SensorConnectionStateSource createSensorConnectionState(final GluCosDataSource stateSource,
                                                                final GuardianGattService sensorSource,
                                                                final Observable<RxBleConnection.RxBleConnectionState> connectionState,
                                                                final Observable<Void> timeout);
    }
}
