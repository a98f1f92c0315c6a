/*
 * Read-side contract for sensor status: sensor time, battery level and state, icon model, name,
 * connection quality and GATT connected state, each as an rx Observable. The nested factory builds
 * a provider on top of a BatteryStatusProvider, device info, the GATT service, a measurement data
 * source and the battery service.
 */
package com.pririrex.guardian.services.bluetooth.api;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.battery.dto.BatteryState;
import com.pririrex.guardian.services.bluetooth.gst.device.info.BleDeviceInfo;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.status.BatteryService;
import com.pririrex.guardian.ui.common.icons.sensor.SensorLifeTicker;

import rx.Observable;

public interface SensorStateProvider {
    Observable<TimeStamp> getSensorTime();

    Observable<Integer> getBatteryLevel();
    Observable<SensorLifeTicker> getSensorIcon();
    Observable<BatteryState> getBatteryState();
    Observable<String> getSensorName();
    Observable<Integer> getConnectionQuality();
    Observable<SensorConnectedState> getConnectionState();

    /**
     * Arguments match SensorStateProviderImpl's constructor.
     */
    interface SensorStateProviderFactory {
        SensorStateProvider createSensorStateProvider(final BatteryStatusProvider statusProvider,
                                                      final BleDeviceInfo deviceInfoSource,
                                                      final GuardianGattService sensorSource,
                                                      final GluCosDataSource sensorStateSource,
                                                      final BatteryService batteryService);
    }
}
