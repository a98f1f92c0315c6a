/*
 * Builds a GstDeviceLocator by handing a Context, a GSTDevice.Factory and a
 * ScannedDevice.ScannedDeviceFactory to GstDeviceModule.provideGstDeviceService. The three
 * providers are stored as given and only queried inside get(), so each call resolves its inputs
 * afresh. The static create method is a plain alternative to the constructor and takes the same
 * arguments in the same order.
 */
package app.di.providers;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.GstDeviceLocator;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.ScannedDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that provides the GstDeviceLocator from the GST device module.
 */
public final class DeviceManagerFactory implements Factory<GstDeviceLocator> {
  private final BluetoothModule.GstDeviceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GSTDevice.Factory> gstDeviceProvider;

  private final Provider<ScannedDevice.ScannedDeviceFactory> configProvider;

  public DeviceManagerFactory(
      BluetoothModule.GstDeviceModule module,
      Provider<Context> contextProvider,
      Provider<GSTDevice.Factory> gstDeviceProvider,
      Provider<ScannedDevice.ScannedDeviceFactory> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gstDeviceProvider = gstDeviceProvider;
    this.configProvider = configProvider;
  }

  public static Factory<GstDeviceLocator> create(
      BluetoothModule.GstDeviceModule module,
      Provider<Context> contextProvider,
      Provider<GSTDevice.Factory> gstDeviceProvider,
      Provider<ScannedDevice.ScannedDeviceFactory> configProvider) {
    return new DeviceManagerFactory(module, contextProvider, gstDeviceProvider, configProvider);
  }

  @Override
  public GstDeviceLocator get() {
    // Arguments are resolved left to right, context first, so any provider side effects happen in
    // that order. If the module returns null, checkNotNull throws NullPointerException carrying
    // the message below.
    return checkNotNull(module.provideGstDeviceService(
        contextProvider.get(),
        gstDeviceProvider.get(),
        configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
