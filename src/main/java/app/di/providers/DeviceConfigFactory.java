/*
 * Adapts GstDeviceModule.provideDeviceFactory to the Factory interface so the injector can build a
 * ScannedDevice.ScannedDeviceFactory on demand. The module and the GSTDevice.Factory provider are
 * stored at construction, and nothing is resolved until get() runs.
 */
package app.di.providers;

import static dagger.internal.Preconditions.checkNotNull;

import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.ScannedDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that provides the ScannedDevice.ScannedDeviceFactory from the GST device module.
 */
public final class DeviceConfigFactory implements Factory<ScannedDevice.ScannedDeviceFactory> {
  private final BluetoothModule.GstDeviceModule module;

  private final Provider<GSTDevice.Factory> gstDeviceProvider;

  public DeviceConfigFactory(
      BluetoothModule.GstDeviceModule module,
      Provider<GSTDevice.Factory> gstDeviceProvider) {
    this.module = module;
    this.gstDeviceProvider = gstDeviceProvider;
  }

  public static Factory<ScannedDevice.ScannedDeviceFactory> create(
      BluetoothModule.GstDeviceModule module,
      Provider<GSTDevice.Factory> gstDeviceProvider) {
    return new DeviceConfigFactory(module, gstDeviceProvider);
  }

  @Override
  public ScannedDevice.ScannedDeviceFactory get() {
    // Pulls a GSTDevice.Factory from its provider on every call and passes it to the module. If
    // the module returns null, a NullPointerException with the message below is thrown instead of
    // the null being handed on.
    return checkNotNull(module.provideDeviceFactory(gstDeviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
