/*
 * Fills a ChartFragment's nine package-private dependency fields from nine javax.inject Providers
 * given at construction. The providers are stored once, and injectMembers calls get() on every one
 * of them each time it runs, so whether two fragments receive the same instance depends only on
 * how each provider is bound. Until injectMembers runs on a fragment, those fields stay null.
 */
package com.pririrex.guardian.ui.activities.home.chart;

import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.GraphStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.ui.activities.home.chart.axis.GlucoseLabelFormatter;
import com.pririrex.guardian.ui.activities.home.chart.axis.GlucoseTickProvider;
import com.pririrex.guardian.ui.activities.home.chart.series.ChartDataLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartFragmentMembersInjector
    implements MembersInjector<ChartFragment> {
  /**
   * None of the providers is null-checked, so a null one shows up only as a NullPointerException
   * when injectMembers calls it.
   */
  private final Provider<ChartDataLoader.ChartDataLoaderFactory> dataAdapterProvider;
  private final Provider<ChartViewFactory> chartViewFactoryProvider;
  private final Provider<AlertSettings> settingsProvider;
  private final Provider<GraphStorage> graphSettingsProvider;
  private final Provider<RefreshScheduler> refreshSchedulerProvider;
  private final Provider<ApplicationStorage> rulerStateProvider;
  private final Provider<GlucoseLabelFormatter> touchHelperProvider;
  private final Provider<GlucoseTickProvider> rulerHelperProvider;
  private final Provider<TimeSource> timeProviderProvider;

  /**
   * All nine parameter types differ, so passing two providers in the wrong order fails to compile
   * instead of filling the wrong field.
   */
  public ChartFragmentMembersInjector(Provider<ChartDataLoader.ChartDataLoaderFactory> dataAdapterProvider,
      Provider<ChartViewFactory> chartViewFactoryProvider,
      Provider<AlertSettings> settingsProvider,
      Provider<GraphStorage> graphSettingsProvider,
      Provider<RefreshScheduler> refreshSchedulerProvider,
      Provider<ApplicationStorage> rulerStateProvider,
      Provider<GlucoseLabelFormatter> touchHelperProvider, Provider<GlucoseTickProvider> rulerHelperProvider,
      Provider<TimeSource> timeProviderProvider) {
    this.dataAdapterProvider = dataAdapterProvider;
    this.chartViewFactoryProvider = chartViewFactoryProvider;
    this.settingsProvider = settingsProvider;
    this.graphSettingsProvider = graphSettingsProvider;
    this.refreshSchedulerProvider = refreshSchedulerProvider;
    this.rulerStateProvider = rulerStateProvider;
    this.touchHelperProvider = touchHelperProvider;
    this.rulerHelperProvider = rulerHelperProvider;
    this.timeProviderProvider = timeProviderProvider;
  }

  /**
   * Takes the parameters in the constructor's order and returns the result typed only as the
   * MembersInjector interface.
   */
  public static MembersInjector<ChartFragment> create(Provider<ChartDataLoader.ChartDataLoaderFactory> dataAdapterProvider,
      Provider<ChartViewFactory> chartViewFactoryProvider,
      Provider<AlertSettings> settingsProvider,
      Provider<GraphStorage> graphSettingsProvider,
      Provider<RefreshScheduler> refreshSchedulerProvider,
      Provider<ApplicationStorage> rulerStateProvider,
      Provider<GlucoseLabelFormatter> touchHelperProvider,
      Provider<GlucoseTickProvider> rulerHelperProvider,
      Provider<TimeSource> timeProviderProvider) {
    return new ChartFragmentMembersInjector(dataAdapterProvider, chartViewFactoryProvider, settingsProvider,
        graphSettingsProvider, refreshSchedulerProvider, rulerStateProvider, touchHelperProvider,
        rulerHelperProvider, timeProviderProvider);
  }

  @Override
  public void injectMembers(ChartFragment instance) {
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order, so if a provider throws, the fields before it stay set and
    // those after it keep their previous values.
    instance.dataAdapterProvider = dataAdapterProvider.get();
    instance.chartViewFactory = chartViewFactoryProvider.get();
    instance.settingsRepository = settingsProvider.get();
    instance.graphSettings = graphSettingsProvider.get();
    instance.refreshScheduler = refreshSchedulerProvider.get();
    // Field and provider names do not match here (rulerStateProvider fills chartRulerState), so
    // check each pairing by its type when editing.
    instance.chartRulerState = rulerStateProvider.get();
    instance.touchHelper = touchHelperProvider.get();
    instance.rulerHelper = rulerHelperProvider.get();
    instance.timeProvider = timeProviderProvider.get();
  }

}
