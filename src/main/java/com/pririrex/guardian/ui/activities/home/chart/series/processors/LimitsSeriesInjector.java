/*
 * Dagger members injector that sets a LimitsSeriesProvider's settings field to an AlertSettings
 * from the provider, rejecting a null target before the provider is touched.
 */
package com.pririrex.guardian.ui.activities.home.chart.series.processors;

import app.data.AlertSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LimitsSeriesInjector implements MembersInjector<LimitsSeriesProvider> {
    private final Provider<AlertSettings> settingsProvider;

    public LimitsSeriesInjector(Provider<AlertSettings> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<LimitsSeriesProvider> create(Provider<AlertSettings> settingsProvider) {
        return new LimitsSeriesInjector(settingsProvider);
    }

    @Override
    public void injectMembers(LimitsSeriesProvider instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls the provider again, so whether instances are shared depends on its
        // binding.
        instance.settings = settingsProvider.get();
    }
}
