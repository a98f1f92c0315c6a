/*
 * Fills the two injectable fields of an AnalyticsConsentFragment from Dagger providers. The
 * constructor, or create, keeps one Provider per field. Each injectMembers call then asks both
 * providers for a value and assigns it directly to the fragment.
 */
package com.pririrex.guardian.ui.activities.startup;

import app.analytics.ConsentSetter;
import app.data.AlertSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AnalyticsConsentFragmentInjector implements MembersInjector<AnalyticsConsentFragment> {
  /**
   * Its get result goes into the fragment's analyticsManager field, so follow the type rather than
   * the provider's name.
   */
  private final Provider<ConsentSetter> preferencesProvider;
  private final Provider<AlertSettings> glucoseSettingsProvider;

  public AnalyticsConsentFragmentInjector(Provider<ConsentSetter> preferencesProvider, 
      Provider<AlertSettings> glucoseSettingsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.glucoseSettingsProvider = glucoseSettingsProvider;
  }

  public static MembersInjector<AnalyticsConsentFragment> create(
      Provider<ConsentSetter> preferencesProvider, 
      Provider<AlertSettings> glucoseSettingsProvider) {
    return new AnalyticsConsentFragmentInjector(preferencesProvider, glucoseSettingsProvider);
  }

  @Override
  public void injectMembers(AnalyticsConsentFragment instance) {
    if (instance == null) {
      // Rejects null before either provider is queried, so a null fragment never causes provider
      // work.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsManager = preferencesProvider.get();
    instance.analyticsPrefs = glucoseSettingsProvider.get();
  }
}
