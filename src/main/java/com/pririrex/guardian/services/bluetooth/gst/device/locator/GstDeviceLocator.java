package com.pririrex.guardian.services.bluetooth.gst.device.locator;

import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;

import rx.Observable;

/**
 * The BLE device locator observes every time a device is scanned.
 */
public interface GstDeviceLocator {

    /**
     * Emits each scanned device advertising the GST service.
     */
    Observable<ScannedDevice> observeDevices();
    GSTDevice getDevice(String macAddress);
}
