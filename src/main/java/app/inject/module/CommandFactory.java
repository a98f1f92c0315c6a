/*
 * Supplies SensorStateProvider.SensorStateProviderFactory by passing an ApplicationStorage to
 * ServiceModule.provideCommandFactory. The returned value is itself a factory: the objects it
 * later creates receive their other collaborators when that factory is invoked, not here.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import app.data.ApplicationStorage;

import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that provides the SensorStateProvider.SensorStateProviderFactory from ServiceModule.
 */
public final class CommandFactory implements Factory<SensorStateProvider.SensorStateProviderFactory> {
  private final ServiceModule module;

  private final Provider<ApplicationStorage> trackerProvider;

  public CommandFactory(ServiceModule module,
      Provider<ApplicationStorage> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  public static Factory<SensorStateProvider.SensorStateProviderFactory> create(ServiceModule module,
      Provider<ApplicationStorage> trackerProvider) {
    return new CommandFactory(module, trackerProvider);
  }

  @Override
  public SensorStateProvider.SensorStateProviderFactory get() {
    // The ApplicationStorage is fetched on every get(). A null module result raises
    // NullPointerException with the message below.
    return checkNotNull(module.provideCommandFactory(trackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
