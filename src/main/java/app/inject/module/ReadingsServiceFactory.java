/*
 * Provides SensorConnectionStateSource.SensorConnectionStateFactory via
 * ServiceModule.provideReadingsService, supplying a Scheduler, a BleStorage and a TimeSource. The
 * module's lambda holds these three. When it builds each SensorConnectionState, it takes a glucose
 * data factory, a guardian service, a connection state source and a battery view provider.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import app.data.BleStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Dagger factory that provides the SensorConnectionStateSource.SensorConnectionStateFactory from ServiceModule.
 */
public final class ReadingsServiceFactory implements Factory<SensorConnectionStateSource.SensorConnectionStateFactory> {
  private final ServiceModule module;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * BleStorage handed on as the module's second argument.
   */
  private final Provider<BleStorage> trackerProvider;

  private final Provider<TimeSource> timeProvider;

  public ReadingsServiceFactory(
      ServiceModule module,
      Provider<Scheduler> schedulerProvider,
      Provider<BleStorage> trackerProvider,
      Provider<TimeSource> timeProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.trackerProvider = trackerProvider;
    this.timeProvider = timeProvider;
  }

  public static Factory<SensorConnectionStateSource.SensorConnectionStateFactory> create(
      ServiceModule module,
      Provider<Scheduler> schedulerProvider,
      Provider<BleStorage> trackerProvider,
      Provider<TimeSource> timeProvider) {
    return new ReadingsServiceFactory(module, schedulerProvider, trackerProvider, timeProvider);
  }

  @Override
  public SensorConnectionStateSource.SensorConnectionStateFactory get() {
    // Providers are queried in the order scheduler, storage, time on every call. A null factory
    // from the module throws NullPointerException with the message below.
    return checkNotNull(module.provideReadingsService(
        schedulerProvider.get(),
        trackerProvider.get(),
        timeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
