/*
 * Dagger factory for GlucoseTickProvider: every get() call resolves AlertSettings from its
 * provider and wraps it in a new tick provider.
 */
package com.pririrex.guardian.ui.activities.home.chart.axis;

import app.data.AlertSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class  GlucoseTickProviderFactory implements Factory<GlucoseTickProvider>{
  private final Provider<AlertSettings> settingsProvider;

  public GlucoseTickProviderFactory(Provider<AlertSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public GlucoseTickProvider get() {
    // A new tick provider is built on each call, around the settings the provider returns at that
    // time.
    return new GlucoseTickProvider(settingsProvider.get());
  }

  public static Factory<GlucoseTickProvider> create(
      Provider<AlertSettings> settingsProvider) {
    return new GlucoseTickProviderFactory(settingsProvider);
  }
}
