package com.pririrex.guardian.services.bluetooth.requests;

import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;

import rx.functions.Func1;

/**
 * RX Observable function that simply maps a result of another observable to GSTDevice {@code device}
 */
public final class DeviceResultMapper implements Func1<Void, GSTDevice> {
    private final GSTDevice device;

    public DeviceResultMapper(final GSTDevice device) {
        this.device = device;
    }
    /**
     * The device given to the constructor is returned for every result, and the incoming Void is
     * ignored.
     */
    @Override
    public GSTDevice call(Void result) {
        return device;
    }
}
