/*
 * Exposes ServiceModule.provideViewFactory as a Factory. It has no upstream providers because the
 * module returns a constructor reference to BatteryStatusProviderImpl.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import com.pririrex.guardian.services.bluetooth.api.BatteryStatusProvider;

import dagger.internal.Factory;

/**
 * Dagger factory that provides the BatteryStatusProvider.BatteryStatusProviderFactory from ServiceModule.
 */
public final class ViewProviderFactory implements Factory<BatteryStatusProvider.BatteryStatusProviderFactory> {
  private final ServiceModule module;

  public ViewProviderFactory(ServiceModule module) {
    this.module = module;
  }

  public static Factory<BatteryStatusProvider.BatteryStatusProviderFactory> create(
      ServiceModule module) {
    return new ViewProviderFactory(module);
  }

  @Override
  public BatteryStatusProvider.BatteryStatusProviderFactory get() {
    // No dependencies are resolved here; the only failure path is a null from the module, which
    // checkNotNull turns into NullPointerException.
    return checkNotNull(module.provideViewFactory(),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
