package com.pririrex.guardian.services.bluetooth.gst.device.locator;

import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.polidea.rxandroidble.a0;

/**
 * The representative of a scanned BLE device.
 */
public class ScannedDeviceImpl implements ScannedDevice {

    private final GSTDevice device;

    public ScannedDeviceImpl(GSTDevice.Factory deviceFactory,
                      a0 result) {

        // Created once at construction, so getGstDevice returns the same instance on every call.
        this.device = deviceFactory.create(result.a());
    }

    @Override
    public GSTDevice getGstDevice() {
        return device;
    }
}
