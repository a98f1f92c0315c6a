/*
 * Supplies an ElapsedClock from the time module's no-argument provideTimeProvider;
 * DispatcherFactory takes an ElapsedClock provider as one of its inputs.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.common.time.ElapsedClock;

public final class ClockSourceFactory implements Factory<ElapsedClock> {

    private final AppComponent.TimeModule module;

    public ClockSourceFactory(AppComponent.TimeModule dataModule) {
        this.module = dataModule;
    }

    public static Factory<ElapsedClock> create(AppComponent.TimeModule dataModule) {
        return new ClockSourceFactory(dataModule);
    }

    @Override
    public ElapsedClock get() {
        // Each get() calls the module again; a null result throws NullPointerException at
        // checkNotNull.
        ElapsedClock result = module.provideTimeProvider();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
