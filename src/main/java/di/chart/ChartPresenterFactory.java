/*
 * Dagger Factory that turns a RecordRepository provider into a ChartDataLoaderFactory by calling
 * ChartAdapterProvider.provideChartDataLoaderFactory on each get().
 */
package di.chart;

import app.cache.store.RecordRepository;

import com.pririrex.guardian.ui.activities.home.chart.series.ChartDataLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChartPresenterFactory implements Factory<ChartDataLoader.ChartDataLoaderFactory> {
  private final ChartModule.ChartAdapterProvider module;

  private final Provider<RecordRepository> recordRepositoryProvider;

  public ChartPresenterFactory(
      ChartModule.ChartAdapterProvider module,
      Provider<RecordRepository> recordRepositoryProvider) {
    this.module = module;
    this.recordRepositoryProvider = recordRepositoryProvider;
  }

  @Override
  public ChartDataLoader.ChartDataLoaderFactory get() {
    // The repository is fetched when get() runs and captured by the returned lambda, so loaders
    // created later all use that instance. A null factory throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideChartDataLoaderFactory(recordRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChartDataLoader.ChartDataLoaderFactory> create(
      ChartModule.ChartAdapterProvider module,
      Provider<RecordRepository> recordRepositoryProvider) {
    return new ChartPresenterFactory(module, recordRepositoryProvider);
  }
}
