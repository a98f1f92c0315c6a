/*
 * Holds the GSTDevice for one scan result. The device is built once in the constructor from the
 * result's BLE device, so each getGstDevice call returns that same object.
 */
package com.pririrex.guardian.services.bluetooth.gst.device.locator;

import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.polidea.rxandroidble.RxBleScanResult;

/**
 * The representative of a scanned BLE device.
 */
public class ScannedDeviceImpl implements ScannedDevice {

    private final GSTDevice device;

    public ScannedDeviceImpl(GSTDevice.Factory deviceFactory,
                      RxBleScanResult result) {

        this.device = deviceFactory.create(result.getBleDevice());
    }

    @Override
    public GSTDevice getGstDevice() {
        return device;
    }
}
