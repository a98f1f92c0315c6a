/*
 * Supplies SensorLauncher by fetching a SensorLauncherImpl and passing it through
 * ApplicationModule.bindSensorSetup, which returns the same object typed as the interface. No
 * object is created here; the instance and its lifetime are whatever sensorLauncherImplProvider
 * gives.
 */
package app.di.ui;

import com.pririrex.guardian.ui.activities.startup.sensorsetup.SensorLauncher;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.SensorLauncherImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SensorSetupFactory implements Factory<SensorLauncher> {
  private final ActivityComponent.ApplicationModule module;

  private final Provider<SensorLauncherImpl> sensorLauncherImplProvider;

  public SensorSetupFactory(ActivityComponent.ApplicationModule module,
      Provider<SensorLauncherImpl> sensorLauncherImplProvider) {
    this.module = module;
    this.sensorLauncherImplProvider = sensorLauncherImplProvider;
  }

  public static Factory<SensorLauncher> create(ActivityComponent.ApplicationModule module,
      Provider<SensorLauncherImpl> sensorLauncherImplProvider) {
    return new SensorSetupFactory(module, sensorLauncherImplProvider);
  }

  @Override
  public SensorLauncher get() {
    SensorLauncher result = module.bindSensorSetup(sensorLauncherImplProvider.get());
    // Fails only if the impl provider itself returned null, since the module passes its argument
    // straight back.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
