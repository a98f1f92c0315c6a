/*
 * Contract for reactive battery readouts (level, battery state and a sensor-life icon model), each
 * as an rx Observable. The nested factory builds a provider from a connection-state source, the
 * GATT service, the battery service and a clock.
 */
package com.pririrex.guardian.services.bluetooth.api;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.bluetooth.gst.battery.dto.BatteryState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.status.BatteryService;
import com.pririrex.guardian.ui.common.icons.sensor.SensorLifeTicker;

import rx.Observable;

public interface BatteryStatusProvider {
    Observable<Integer> getBatteryLevel();
    Observable<SensorLifeTicker> getSensorIcon();
    Observable<BatteryState> getBatteryState();

    /**
     * BatteryStatusProviderImpl's constructor takes the same four arguments in the same order.
     */
    interface BatteryStatusProviderFactory {
        BatteryStatusProvider createBatteryStatusProvider(final SensorConnectionStateSource connectionStateSource,
                                                          final GuardianGattService sensorSource,
                                                          final BatteryService batteryService,
                                                          final TimeSource clock);
    }
}
