/*
 * Supplies a VibrationPlayer by passing a Context and a DndController to the alert notifier
 * module's provideAlertNotifier. MonitorFactory takes a VibrationPlayer provider, so this player
 * feeds the vibration listener.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.alert.sound.VibrationPlayer;
import notification.dnd.DndController;

import javax.inject.Provider;

public final class ReaderFactory implements Factory<VibrationPlayer> {

    private final AppComponent.AlertNotifierModule module;
    private final Provider<Context> contextProvider;
    private final Provider<DndController> dndControllerProvider;

    /**
     * Keeps both providers uncalled; the DndController is not obtained until get() runs.
     */
    public ReaderFactory(AppComponent.AlertNotifierModule alertNotifierModule, Provider<Context> builder, Provider<DndController> clock) {
        this.module = alertNotifierModule;
        this.contextProvider = builder;
        this.dndControllerProvider = clock;
    }

    public static Factory<VibrationPlayer> create(AppComponent.AlertNotifierModule alertNotifierModule, Provider<Context> builder, Provider<DndController> clock) {
        return new ReaderFactory(alertNotifierModule, builder, clock);
    }

    @Override
    public VibrationPlayer get() {
        // Context is fetched before the DndController on every call; a null result throws
        // NullPointerException.
        VibrationPlayer result = module.provideAlertNotifier(
                contextProvider.get(), dndControllerProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
