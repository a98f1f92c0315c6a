/*
 * Obtains BleDeviceInfo.BleDeviceInfoFactory from ServiceModule.provideScanSettings, giving it
 * only a Scheduler. The returned factory later combines that Scheduler with a session monitor to
 * build a BleDeviceInfoImpl.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import com.pririrex.guardian.services.bluetooth.gst.device.info.BleDeviceInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Dagger factory that provides the BleDeviceInfo.BleDeviceInfoFactory from ServiceModule.
 */
public final class ScanSettingsFactory implements Factory<BleDeviceInfo.BleDeviceInfoFactory> {
  private final ServiceModule module;

  private final Provider<Scheduler> schedulerProvider;

  public ScanSettingsFactory(
      ServiceModule module,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
  }

  public static Factory<BleDeviceInfo.BleDeviceInfoFactory> create(
      ServiceModule module,
      Provider<Scheduler> schedulerProvider) {
    return new ScanSettingsFactory(module, schedulerProvider);
  }

  @Override
  public BleDeviceInfo.BleDeviceInfoFactory get() {
    // The Scheduler is resolved per call. A null from the module is reported as a
    // NullPointerException carrying this message.
    return checkNotNull(module.provideScanSettings(schedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
