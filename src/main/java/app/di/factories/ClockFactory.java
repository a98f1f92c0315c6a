/*
 * Supplies a TimeSource by passing a VirtualTimeSyncSource, taken from its provider, to the time
 * module's provideTimeSource. RegistryFactory supplies that source type and ProcessorFactory takes
 * a TimeSource, so this factory links the two.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.VirtualTimeSyncSource;

import javax.inject.Provider;

public final class ClockFactory implements Factory<TimeSource> {

    private final AppComponent.TimeModule module;
    private final Provider<VirtualTimeSyncSource> virtualTimeSyncSourceProvider;

    public ClockFactory(AppComponent.TimeModule dataModule, Provider<VirtualTimeSyncSource> timeSource) {
        this.module = dataModule;
        this.virtualTimeSyncSourceProvider = timeSource;
    }

    public static Factory<TimeSource> create(AppComponent.TimeModule dataModule, Provider<VirtualTimeSyncSource> timeSource) {
        return new ClockFactory(dataModule, timeSource);
    }

    @Override
    public TimeSource get() {
        // The source is fetched again on every call; a null result throws NullPointerException at
        // checkNotNull.
        TimeSource result = module.provideTimeSource(
                virtualTimeSyncSourceProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
