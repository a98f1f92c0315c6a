/*
 * Chart component surface: a builder and injection into ChartFragment, plus four provider classes.
 * Only the units and data-loader providers take inputs; the refresh scheduler and view factory are
 * built with no arguments.
 */
package di.chart;

import app.cache.store.RecordRepository;
import app.data.AlertSettings;

import com.pririrex.guardian.common.units.GlucoseUnitConverter;
import com.pririrex.guardian.ui.activities.home.chart.ChartFragment;
import com.pririrex.guardian.ui.activities.home.chart.ChartViewFactory;
import com.pririrex.guardian.ui.activities.home.chart.RefreshScheduler;
import com.pririrex.guardian.ui.activities.home.chart.series.ChartDataLoader;

public interface ChartModule {

    void inject(final ChartFragment fragment);

    interface ChartComponentBuilder {
        ChartModule build();
    }

    class ChartUnitsProvider {
        protected GlucoseUnitConverter provideGlucoseUnitConverter(final AlertSettings settings) {
            // Returns the converter AlertSettings holds at call time. Nothing is created here, so
            // repeated calls give whatever getGlucoseConversion returns.
            return settings.getGlucoseConversion();
        }
    }
    class ChartStateProvider {
        public RefreshScheduler provideRefreshScheduler() { return new RefreshScheduler(); }
    }

    class ChartViewProvider {

        public ChartViewFactory provideChartViewFactory() {
            return new ChartViewFactory();
        }

    }

    class ChartAdapterProvider {

        public ChartDataLoader.ChartDataLoaderFactory provideChartDataLoaderFactory(final RecordRepository repository) {
            // Each call of the returned factory makes a new ChartDataLoader over the same
            // repository captured here.
            return () -> new ChartDataLoader(repository);
        }

    }

}
