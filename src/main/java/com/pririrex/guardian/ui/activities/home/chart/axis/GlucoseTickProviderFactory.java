package com.pririrex.guardian.ui.activities.home.chart.axis;

import app.data.AlertSettings;

import dagger.internal.Factory;
import e.a.a_2;

/**
 * Each get() makes a new provider bound to whatever settings the provider returns at that moment.
 */
public final class  GlucoseTickProviderFactory implements Factory<GlucoseTickProvider>{
  private final a_2<AlertSettings> settingsProvider;

  public GlucoseTickProviderFactory(a_2<AlertSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public GlucoseTickProvider get() {
    return new GlucoseTickProvider(settingsProvider.get());
  }

  public static Factory<GlucoseTickProvider> create(
      a_2<AlertSettings> settingsProvider) {
    return new GlucoseTickProviderFactory(settingsProvider);
  }
}
