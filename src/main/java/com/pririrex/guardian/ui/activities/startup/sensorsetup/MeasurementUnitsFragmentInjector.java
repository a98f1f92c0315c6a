/*
 * Supplies a MeasurementUnitsFragment's preferences field from a SyvaDorStorage provider, either
 * through a MembersInjector instance or through the static helper.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import app.data.SyvaDorStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeasurementUnitsFragmentInjector implements MembersInjector<MeasurementUnitsFragment> {
  private final Provider<SyvaDorStorage> provider;

  public MeasurementUnitsFragmentInjector(Provider<SyvaDorStorage> provider) {
    this.provider = provider;
  }

  @Override
  public void injectMembers(MeasurementUnitsFragment instance) {
    // A null target is rejected with a NullPointerException before the provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = provider.get();
  }

  public static MembersInjector<MeasurementUnitsFragment> create(Provider<SyvaDorStorage> provider) {
      return new MeasurementUnitsFragmentInjector(provider);
  }

  /**
   * Unlike injectMembers, this helper has no null check, so a null instance fails on the field
   * write.
   */
  public static void injectFragment(MeasurementUnitsFragment instance, Provider<SyvaDorStorage> provider) {
    instance.preferences = provider.get();
  }
}
