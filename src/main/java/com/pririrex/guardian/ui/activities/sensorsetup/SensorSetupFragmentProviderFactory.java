/*
 * Dagger factory whose create always returns one shared factory, while each get call builds a new
 * SensorSetupFragmentProvider, so no provider instance is reused.
 */
package com.pririrex.guardian.ui.activities.sensorsetup;

import dagger.internal.Factory;

public final class SensorSetupFragmentProviderFactory implements Factory<SensorSetupFragmentProvider> {
  private static final SensorSetupFragmentProviderFactory INSTANCE = new SensorSetupFragmentProviderFactory();

  @Override
  public SensorSetupFragmentProvider get() {
    return new SensorSetupFragmentProvider();
  }

  public static Factory<SensorSetupFragmentProvider> create() {
    return INSTANCE;
  }
}
