package com.pririrex.guardian.ui.activities.home;

import com.pririrex.guardian.ui.common.icons.sensor.SensorLifeTicker;

import rx.functions.Func2;

/**
 * Single stateless instance. It drops the Void trigger and returns the ticker.
 */
public final class DeviceStatusAction implements Func2<SensorLifeTicker, Void, SensorLifeTicker> {
    public static final DeviceStatusAction INSTANCE = new DeviceStatusAction();

    private DeviceStatusAction() {
    }

    @Override
    public final SensorLifeTicker call(SensorLifeTicker ticker, Void ignored) {
        return ticker;
    }
}
