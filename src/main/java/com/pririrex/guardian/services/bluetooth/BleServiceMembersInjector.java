/*
 * Fills the five package-private dependency fields of BleService from Dagger providers. create
 * builds the injector from the providers, and injectMembers calls get once on each provider for
 * every injection and assigns the result. The providers decide whether the same object or a new
 * one is handed out each time.
 */
package com.pririrex.guardian.services.bluetooth;

import app.data.BleStorage;

import com.pririrex.guardian.common.android.BluetoothStatusMonitor;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.GstDeviceLocator;
import com.pririrex.guardian.services.bluetooth.gst.guardian.calibration.CalibrationStateSource;
import com.pririrex.guardian.services.bluetooth.status.ConnectionStatusSource;

import dagger.MembersInjector;

/**
 * Implements Dagger's MembersInjector, so `component.inject(service)` in
 * BleService.injectDependencies goes through injectMembers.
 */
public final class BleServiceMembersInjector implements MembersInjector<BleService> {
    private final javax.inject.Provider<BleStorage> preferencesProvider;
    private final javax.inject.Provider<GstDeviceLocator> deviceScannerProvider;
    private final javax.inject.Provider<BluetoothStatusMonitor> bluetoothStatusMonitorProvider;
    private final javax.inject.Provider<ConnectionStatusSource> statusSourceProvider;
    private final javax.inject.Provider<CalibrationStateSource> calibrationSourceProvider;

    /**
     * Keeps the providers without calling them; nothing is resolved until injectMembers runs.
     */
    public BleServiceMembersInjector(
            javax.inject.Provider<BleStorage> preferencesProvider,
            javax.inject.Provider<GstDeviceLocator> deviceScannerProvider,
            javax.inject.Provider<BluetoothStatusMonitor> bluetoothStatusMonitorProvider,
            javax.inject.Provider<ConnectionStatusSource> statusSourceProvider,
            javax.inject.Provider<CalibrationStateSource> calibrationSourceProvider) {
        this.preferencesProvider = preferencesProvider;
        this.deviceScannerProvider = deviceScannerProvider;
        this.bluetoothStatusMonitorProvider = bluetoothStatusMonitorProvider;
        this.statusSourceProvider = statusSourceProvider;
        this.calibrationSourceProvider = calibrationSourceProvider;
    }

    /**
     * Static factory with the same arguments as the constructor, as the component expects.
     */
    public static MembersInjector<BleService> create(
            javax.inject.Provider<BleStorage> preferencesProvider,
            javax.inject.Provider<GstDeviceLocator> deviceScannerProvider,
            javax.inject.Provider<BluetoothStatusMonitor> bluetoothStatusMonitorProvider,
            javax.inject.Provider<ConnectionStatusSource> statusSourceProvider,
            javax.inject.Provider<CalibrationStateSource> calibrationSourceProvider) {
        return new BleServiceMembersInjector(
                preferencesProvider,
                deviceScannerProvider,
                bluetoothStatusMonitorProvider,
                statusSourceProvider,
                calibrationSourceProvider);
    }

    @Override
    public void injectMembers(BleService instance) {
        // A null target fails at once with a clear message instead of failing at the first field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are assigned in declaration order; none of the providers depends on another
        // here.
        instance.preferences = preferencesProvider.get();
        instance.deviceScanner = deviceScannerProvider.get();
        instance.bluetoothStatusMonitor = bluetoothStatusMonitorProvider.get();
        instance.statusSource = statusSourceProvider.get();
        instance.calibrationSource = calibrationSourceProvider.get();
    }
}
