/*
 * Caches sensor status streams for many subscribers. Each source stream is wrapped in replay(1),
 * so it is subscribed at most once and later subscribers get the latest value right away. Battery
 * level and icon come from the BatteryStatusProvider, while battery state and connected state come
 * straight from the GATT service. The exposed streams are built in the constructor and stored, so
 * getters return the same instance each time.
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

public class SensorStateProviderImpl implements SensorStateProvider {
    private final BatteryStatusProvider statusProvider;
    private final GuardianGattService sensorSource;
    private final BleDeviceInfo deviceInfoSource;
    private final GluCosDataSource sensorStateSource;
    private final BatteryService batteryService;

    /**
     * Raw GATT battery state, not the merged state from the BatteryStatusProvider.
     */
    private final Observable<BatteryState> batteryStateValue;
    /**
     * Battery service level with nulls removed.
     */
    private final Observable<Integer> batteryLevelValue;
    private final Observable<SensorConnectedState> connectedStateValue;

    /**
     * Level from the BatteryStatusProvider; unlike batteryLevelValue it can carry null after a
     * connection drop and 0 for a DEAD battery.
     */
    private final Observable<Integer> batteryLevelSignal;
    private final Observable<SensorLifeTicker> sensorIcon;
    private final Observable<TimeStamp> sensorTime;
    private final Observable<String> sensorName;

    public SensorStateProviderImpl(final BatteryStatusProvider statusProvider,
                                   final BleDeviceInfo deviceInfoSource,
                                   final GuardianGattService sensorSource,
                                   final GluCosDataSource sensorStateSource,
                                   final BatteryService batteryService) {
        this.statusProvider = statusProvider;
        this.sensorSource = sensorSource;
        this.deviceInfoSource = deviceInfoSource;
        this.sensorStateSource = sensorStateSource;
        this.batteryService = batteryService;

        this.batteryStateValue = createBatteryStateValue();
        this.batteryLevelValue = createBatteryLevelValue();
        this.connectedStateValue = createConnectedStateSignal();

        // statusProvider's streams are wrapped again here, so its merge logic runs once however
        // many subscribers the getters have.
        this.batteryLevelSignal = createBatteryLevelSignal();
        this.createBatteryStateSignal();
        this.sensorIcon = createIconSignal();
        this.sensorTime = createSensorTimeSignal();
        this.createSerialNumberSignal();
        this.createDeviceNameSignal();
        this.sensorName = createSensorNameSignal();
    }

    /**
     * replay(1).autoConnect() subscribes upstream on the first subscriber only and keeps that
     * subscription after all subscribers leave; each new subscriber first gets the last cached
     * value.
     */
    private <T> Observable<T> shareLatest(final Observable<T> restartable) {
        return restartable
                .replay(1).autoConnect();
    }

    /**
     * autoConnect(0) subscribes upstream right away, so values are cached from construction on,
     * before anyone subscribes.
     */
    private <T> Observable<T> firstOrDefault(final Observable<T> restartable) {
        return restartable
                .replay(1)
                .autoConnect(0);
    }

    private Observable<Integer> createBatteryLevelValue() {
        return shareLatest(batteryService.getBatteryLevel().filter(l -> l != null));
    }

    private Observable<BatteryState> createBatteryStateValue() {
        return shareLatest(sensorSource.observeBattery());
    }

    private Observable<Integer> createBatteryLevelSignal() {
        return shareLatest(statusProvider.getBatteryLevel());
    }

    private Observable<BatteryState> createBatteryStateSignal() {
        return shareLatest(statusProvider.getBatteryState());
    }

    private Observable<SensorLifeTicker> createIconSignal() {
        return shareLatest(statusProvider.getSensorIcon());
    }

    private Observable<String> createDeviceNameSignal() {
        return shareLatest(deviceInfoSource.observeFirmwareVersion());
    }

    private Observable<TimeStamp> createSensorTimeSignal() {
        // Connected at construction, so the latest sensor time is already held when getSensorTime
        // is first called.
        return firstOrDefault(getSensorTimeSource());
    }

    private Observable<SensorConnectedState> createConnectedStateSignal() {
        return shareLatest(sensorSource.observeConnectedState());
    }

    private Observable<String> createSerialNumberSignal() {
        return shareLatest(deviceInfoSource.observeMacAddress());
    }

    private Observable<String> createSensorNameSignal() {
        return shareLatest(deviceInfoSource.observeName());
    }

    private Observable<TimeStamp> getSensorTimeSource() {
        // With SensorStateRepository as source, this is the stored sensor time followed by live
        // clock values.
        return sensorStateSource.observeTime();
    }

    @Override
    public Observable<TimeStamp> getSensorTime() {
        return sensorTime;
    }

    @Override
    public Observable<Integer> getBatteryLevel() {
        return batteryLevelSignal;
    }

    @Override
    public Observable<String> getSensorName() {
        return sensorName;
    }

    @Override
    public Observable<Integer> getConnectionQuality() {
        return batteryLevelValue;
    }

    @Override
    public Observable<SensorConnectedState> getConnectionState() {
        return connectedStateValue;
    }

    @Override
    public Observable<SensorLifeTicker> getSensorIcon() {
        return sensorIcon;
    }

    @Override
    public Observable<BatteryState> getBatteryState() {
        return batteryStateValue;
    }
}
