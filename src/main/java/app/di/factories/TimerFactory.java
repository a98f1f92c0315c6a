/*
 * Supplies a TimeStampFactory by passing a VirtualTimeSyncSource to the time module's
 * provideTimeSyncTracker. RegistryFactory supplies that source type, which ClockFactory also
 * takes, so both time objects share that input type.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.common.time.TimeStampFactory;
import com.pririrex.guardian.common.time.VirtualTimeSyncSource;

import javax.inject.Provider;

public final class TimerFactory implements Factory<TimeStampFactory> {

    private final AppComponent.TimeModule module;
    private final Provider<VirtualTimeSyncSource> virtualTimeSyncSourceProvider;

    public TimerFactory(AppComponent.TimeModule dataModule, Provider<VirtualTimeSyncSource> timeSource) {
        this.module = dataModule;
        this.virtualTimeSyncSourceProvider = timeSource;
    }

    public static Factory<TimeStampFactory> create(AppComponent.TimeModule dataModule, Provider<VirtualTimeSyncSource> timeSource) {
        return new TimerFactory(dataModule, timeSource);
    }

    @Override
    public TimeStampFactory get() {
        // The source is fetched on every call; a null result throws NullPointerException at
        // checkNotNull.
        TimeStampFactory result = module.provideTimeSyncTracker(
                virtualTimeSyncSourceProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
