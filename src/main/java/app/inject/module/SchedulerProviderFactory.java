/*
 * Provides BatteryService.BatteryServiceFactory by passing a Scheduler to
 * ServiceModule.provideSchedulerWrapper. The factory it returns pairs that Scheduler with a
 * bluetooth client each time it builds a BatteryGattService.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import com.pririrex.guardian.services.bluetooth.status.BatteryService;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Dagger factory that provides the BatteryService.BatteryServiceFactory from ServiceModule.
 */
public final class SchedulerProviderFactory implements Factory<BatteryService.BatteryServiceFactory> {
  private final ServiceModule module;

  private final Provider<Scheduler> schedulerProvider;

  public SchedulerProviderFactory(
      ServiceModule module,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
  }

  public static Factory<BatteryService.BatteryServiceFactory> create(
      ServiceModule module,
      Provider<Scheduler> schedulerProvider) {
    return new SchedulerProviderFactory(module, schedulerProvider);
  }

  @Override
  public BatteryService.BatteryServiceFactory get() {
    // The Scheduler is taken from its provider on every get(). A null module result raises
    // NullPointerException with the message below.
    return checkNotNull(module.provideSchedulerWrapper(schedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
