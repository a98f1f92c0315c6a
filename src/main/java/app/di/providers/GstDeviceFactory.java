/*
 * Produces the GSTDevice.Factory by feeding a BroadcastEvents, a
 * GstConnection.GstConnectionFactory and a GuardianGattService.ServiceFactory into
 * GstDeviceModule.provideGstDevice. Its output is the type that DeviceConfigFactory and
 * DeviceManagerFactory consume through their gstDeviceProvider fields. The providers are kept as
 * given and read only in get().
 */
package app.di.providers;

import static dagger.internal.Preconditions.checkNotNull;

import app.rx.BroadcastEvents;

import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that provides the GSTDevice.Factory from the GST device module.
 */
public final class GstDeviceFactory implements Factory<GSTDevice.Factory> {
  private final BluetoothModule.GstDeviceModule module;

  /**
   * Yields the BroadcastEvents passed as provideGstDevice's first argument.
   */
  private final Provider<BroadcastEvents> storageProvider;

  private final Provider<GstConnection.GstConnectionFactory> bluetoothProvider;

  private final Provider<GuardianGattService.ServiceFactory> guardianProvider;

  public GstDeviceFactory(
      BluetoothModule.GstDeviceModule module,
      Provider<BroadcastEvents> storageProvider,
      Provider<GstConnection.GstConnectionFactory> bluetoothProvider,
      Provider<GuardianGattService.ServiceFactory> guardianProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.bluetoothProvider = bluetoothProvider;
    this.guardianProvider = guardianProvider;
  }

  public static Factory<GSTDevice.Factory> create(
      BluetoothModule.GstDeviceModule module,
      Provider<BroadcastEvents> storageProvider,
      Provider<GstConnection.GstConnectionFactory> bluetoothProvider,
      Provider<GuardianGattService.ServiceFactory> guardianProvider) {
    return new GstDeviceFactory(module, storageProvider, bluetoothProvider, guardianProvider);
  }

  @Override
  public GSTDevice.Factory get() {
    // Each call asks all three providers for a value in declaration order and lets the module
    // combine them. A null from the module becomes a NullPointerException with the message below.
    return checkNotNull(module.provideGstDevice(
        storageProvider.get(),
        bluetoothProvider.get(),
        guardianProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
