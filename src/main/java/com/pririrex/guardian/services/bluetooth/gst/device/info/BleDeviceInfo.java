/*
 * Exposes a connected device's name, MAC address and firmware version as streams, created per
 * connection by the nested factory.
 */
package com.pririrex.guardian.services.bluetooth.gst.device.info;

import com.polidea.rxandroidble.RxBleConnection;

import rx.Observable;

public interface BleDeviceInfo {

    Observable<String> observeName();
    Observable<String> observeMacAddress();
    Observable<String> observeFirmwareVersion();

    interface BleDeviceInfoFactory {
        BleDeviceInfo create(RxBleConnection bleDevice);
    }
}
