/*
 * Wraps one scan result as a GSTDevice; the nested factory turns each RxBleScanResult into such a
 * wrapper.
 */
package com.pririrex.guardian.services.bluetooth.gst.device.locator;

import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.polidea.rxandroidble.RxBleScanResult;

/**
 * The representative of a scanned BLE device.
 */
public interface ScannedDevice {

    GSTDevice getGstDevice();

    interface ScannedDeviceFactory {
        ScannedDevice create(RxBleScanResult result);
    }
}
