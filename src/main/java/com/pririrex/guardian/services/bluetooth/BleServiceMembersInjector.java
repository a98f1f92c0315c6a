package com.pririrex.guardian.services.bluetooth;

import app.data.BleStorage;

import com.pririrex.guardian.common.android.BluetoothStatusMonitor;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.GstDeviceLocator;
import com.pririrex.guardian.services.bluetooth.gst.guardian.calibration.CalibrationStateSource;
import com.pririrex.guardian.services.bluetooth.status.ConnectionStatusSource;

import d.a_2;

/**
 * Sets the five package-private dependency fields of BleService from the given providers.
 */
public final class BleServiceMembersInjector implements a_2<BleService> {
    private final e.a.a_2<BleStorage> preferencesProvider;
    private final e.a.a_2<GstDeviceLocator> deviceScannerProvider;
    private final e.a.a_2<BluetoothStatusMonitor> bluetoothStatusMonitorProvider;
    private final e.a.a_2<ConnectionStatusSource> statusSourceProvider;
    private final e.a.a_2<CalibrationStateSource> calibrationSourceProvider;

    public BleServiceMembersInjector(
            e.a.a_2<BleStorage> preferencesProvider,
            e.a.a_2<GstDeviceLocator> deviceScannerProvider,
            e.a.a_2<BluetoothStatusMonitor> bluetoothStatusMonitorProvider,
            e.a.a_2<ConnectionStatusSource> statusSourceProvider,
            e.a.a_2<CalibrationStateSource> calibrationSourceProvider) {
        this.preferencesProvider = preferencesProvider;
        this.deviceScannerProvider = deviceScannerProvider;
        this.bluetoothStatusMonitorProvider = bluetoothStatusMonitorProvider;
        this.statusSourceProvider = statusSourceProvider;
        this.calibrationSourceProvider = calibrationSourceProvider;
    }

    /**
     * Static factory that behaves the same as the constructor.
     */
    public static a_2<BleService> create(
            e.a.a_2<BleStorage> preferencesProvider,
            e.a.a_2<GstDeviceLocator> deviceScannerProvider,
            e.a.a_2<BluetoothStatusMonitor> bluetoothStatusMonitorProvider,
            e.a.a_2<ConnectionStatusSource> statusSourceProvider,
            e.a.a_2<CalibrationStateSource> calibrationSourceProvider) {
        return new BleServiceMembersInjector(
                preferencesProvider,
                deviceScannerProvider,
                bluetoothStatusMonitorProvider,
                statusSourceProvider,
                calibrationSourceProvider);
    }

    /**
     * A null service throws NullPointerException before any field is set. Each field takes a value
     * from its provider's get() at the time of the call.
     */
    @Override
    public void injectMembers(BleService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.preferences = preferencesProvider.get();
        instance.deviceScanner = deviceScannerProvider.get();
        instance.bluetoothStatusMonitor = bluetoothStatusMonitorProvider.get();
        instance.statusSource = statusSourceProvider.get();
        instance.calibrationSource = calibrationSourceProvider.get();
    }
}
