/*
 * Provides GattServiceMonitor.Factory by sending an ApplicationStorage, a BleStorage and a
 * TimeSource to ServiceModule.provideGuardianFactory. These three become shared state captured by
 * the returned lambda. Each time that lambda builds a GattServiceMonitor, it adds a connection
 * state source, a battery service and a GATT service.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import app.data.ApplicationStorage;
import app.data.BleStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GattServiceMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that provides the GattServiceMonitor.Factory from ServiceModule.
 */
public final class GuardianServiceFactory implements Factory<GattServiceMonitor.Factory> {
  private final ServiceModule module;

  private final Provider<ApplicationStorage> gstProvider;

  private final Provider<BleStorage> bleStorageProvider;

  /**
   * Clock source handed through to every GattServiceMonitor the resulting factory builds.
   */
  private final Provider<TimeSource> timeProvider;

  public GuardianServiceFactory(
      ServiceModule module,
      Provider<ApplicationStorage> gstProvider,
      Provider<BleStorage> bleStorageProvider,
      Provider<TimeSource> timeProvider) {
    this.module = module;
    this.gstProvider = gstProvider;
    this.bleStorageProvider = bleStorageProvider;
    this.timeProvider = timeProvider;
  }

  public static Factory<GattServiceMonitor.Factory> create(
      ServiceModule module,
      Provider<ApplicationStorage> gstProvider,
      Provider<BleStorage> bleStorageProvider,
      Provider<TimeSource> timeProvider) {
    return new GuardianServiceFactory(module, gstProvider, bleStorageProvider, timeProvider);
  }

  @Override
  public GattServiceMonitor.Factory get() {
    // Inputs resolve in parameter order, storage first and time last. A null return from the
    // module fails fast with NullPointerException.
    return checkNotNull(module.provideGuardianFactory(
        gstProvider.get(),
        bleStorageProvider.get(),
        timeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
