/*
 * Supplies a CalibrationStateSource from GuardianRepositoryModule, which takes no inputs.
 */
package app.di.providers;

import app.di.providers.BluetoothModule.GuardianRepositoryModule;

import com.pririrex.guardian.services.bluetooth.gst.guardian.calibration.CalibrationStateSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates the {@link CalibrationStateSource} provided by {@link GuardianRepositoryModule}.
 */
public final class GuardianRepositoryFactory implements Factory<CalibrationStateSource> {
  private final GuardianRepositoryModule module;

  public GuardianRepositoryFactory(GuardianRepositoryModule module) {
    this.module = module;
  }

  @Override
  public CalibrationStateSource get() {
    // The module constructs a new CalibrationStateManager on each call, so two get calls return
    // separate state holders, and sharing needs a caching wrapper around this factory.
    CalibrationStateSource provided = module.provideGuardianRepository();
    // Throws NullPointerException if the module ever returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<CalibrationStateSource> create(GuardianRepositoryModule module) {
    return new GuardianRepositoryFactory(module);
  }
}
