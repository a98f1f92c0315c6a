/*
 * Dagger Factory for RefreshScheduler with no dependencies; each get() asks ChartStateProvider for
 * a new scheduler.
 */
package di.chart;

import com.pririrex.guardian.ui.activities.home.chart.RefreshScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChartStateFactory implements Factory<RefreshScheduler> {
    private final ChartModule.ChartStateProvider module;

    public ChartStateFactory(ChartModule.ChartStateProvider module) {
        this.module = module;
    }

    @Override
    public RefreshScheduler get() {
        // A null scheduler would throw NullPointerException with this message instead of reaching
        // the caller.
        return Preconditions.checkNotNull(
                module.provideRefreshScheduler(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RefreshScheduler> create(ChartModule.ChartStateProvider module) {
        return new ChartStateFactory(module);
    }
}
