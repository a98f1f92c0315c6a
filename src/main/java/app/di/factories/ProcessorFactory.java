/*
 * Supplies an AlertRepeatScheduler by passing a TimeSource and the set of alert listeners to the
 * sound module's provideSoundController. ClockFactory supplies the TimeSource type and
 * StateSetFactory the Set<AlertListener> type, so this factory sits at the end of both chains.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.alert.sound.AlertListener;
import app.alert.sound.AlertRepeatScheduler;

import com.pririrex.guardian.common.time.TimeSource;

import java.util.Set;

import javax.inject.Provider;

public final class ProcessorFactory implements Factory<AlertRepeatScheduler> {

    private final AppComponent.SoundModule module;
    private final Provider<TimeSource> timeSourceProvider;
    private final Provider<Set<AlertListener>> alertListenersProvider;

    /**
     * Keeps the providers uncalled, so no listeners or time source are built at construction.
     */
    public ProcessorFactory(AppComponent.SoundModule soundModule, Provider<TimeSource> clock, Provider<Set<AlertListener>> stateSet) {
        this.module = soundModule;
        this.timeSourceProvider = clock;
        this.alertListenersProvider = stateSet;
    }

    public static Factory<AlertRepeatScheduler> create(AppComponent.SoundModule soundModule, Provider<TimeSource> clock, Provider<Set<AlertListener>> stateSet) {
        return new ProcessorFactory(soundModule, clock, stateSet);
    }

    @Override
    public AlertRepeatScheduler get() {
        // The TimeSource is fetched before the listener set, both on every call; a null result
        // throws NullPointerException.
        AlertRepeatScheduler result = module.provideSoundController(
                timeSourceProvider.get(), alertListenersProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
