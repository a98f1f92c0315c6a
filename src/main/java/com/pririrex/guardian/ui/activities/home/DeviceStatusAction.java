package com.pririrex.guardian.ui.activities.home;

import com.pririrex.guardian.ui.common.icons.sensor.SensorLifeTicker;

import rx.l.p;

/**
 * Single stateless instance. It passes the ticker and a Void argument to refreshSensorLife and
 * returns the ticker.
 */
public final class DeviceStatusAction implements p {
    public static final DeviceStatusAction INSTANCE = new DeviceStatusAction();

    private DeviceStatusAction() {
    }

    @Override
    public final Object a(Object ticker, Object ignored) {
        SensorLifeTicker sensorLifeTicker = (SensorLifeTicker) ticker;
        MainActivity.refreshSensorLife(sensorLifeTicker, (Void) ignored);
        return sensorLifeTicker;
    }
}
