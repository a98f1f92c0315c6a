/*
 * Dagger factory, shared through one static instance, that returns a new SensorLauncherImpl on
 * every get call.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import dagger.internal.Factory;

public final class SensorLauncherImplFactory implements Factory<SensorLauncherImpl> {
  private static final SensorLauncherImplFactory INSTANCE = new SensorLauncherImplFactory();

  @Override
  public SensorLauncherImpl get() {
    return new SensorLauncherImpl();
  }

  public static Factory<SensorLauncherImpl> getInstance() {
    return INSTANCE;
  }
}
