/*
 * Fills the single glucoseSettings field of a StartupLowGlucoseAlertFragment from a Dagger
 * provider. The provider is queried once per injectMembers call, and its result is assigned
 * directly to the fragment.
 */
package com.pririrex.guardian.ui.activities.startup;

import app.data.AlertSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StartupLowGlucoseAlertFragmentInjector implements MembersInjector<StartupLowGlucoseAlertFragment> {
  private final Provider<AlertSettings> glucoseSettingsProvider;

  public StartupLowGlucoseAlertFragmentInjector(
      Provider<AlertSettings> glucoseSettingsProvider) {  
    this.glucoseSettingsProvider = glucoseSettingsProvider;
  }

  public static MembersInjector<StartupLowGlucoseAlertFragment> create(
      Provider<AlertSettings> glucoseSettingsProvider) {  
    return new StartupLowGlucoseAlertFragmentInjector(glucoseSettingsProvider);
  }

  @Override
  public void injectMembers(StartupLowGlucoseAlertFragment instance) {
    if (instance == null) {
      // Fails before the provider is queried, so a null fragment never triggers provider work.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.glucoseSettings = glucoseSettingsProvider.get();
  }
}
