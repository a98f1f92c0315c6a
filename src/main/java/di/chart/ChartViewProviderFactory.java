/*
 * Dagger Factory with no dependencies that returns a new ChartViewFactory from ChartViewProvider
 * on each get(). The type is written fully qualified in the declarations instead of imported.
 */
package di.chart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChartViewProviderFactory implements Factory<com.pririrex.guardian.ui.activities.home.chart.ChartViewFactory> {
  private final ChartModule.ChartViewProvider module;

  public ChartViewProviderFactory(ChartModule.ChartViewProvider module) {
    this.module = module;
  }

  @Override
  public com.pririrex.guardian.ui.activities.home.chart.ChartViewFactory get() {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideChartViewFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.pririrex.guardian.ui.activities.home.chart.ChartViewFactory> create(
      ChartModule.ChartViewProvider module) {
    return new ChartViewProviderFactory(module);
  }
}
