/*
 * Supplies a VibrationAlertListener by passing a VibrationPlayer to the sound module's
 * provideSoundEventHandler. ReaderFactory supplies the VibrationPlayer type, and StateSetFactory
 * takes this listener as one member of the alert listener set.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.alert.sound.VibrationAlertListener;
import app.alert.sound.VibrationPlayer;

import javax.inject.Provider;

public final class MonitorFactory implements Factory<VibrationAlertListener> {

    private final AppComponent.SoundModule module;
    private final Provider<VibrationPlayer> vibrationPlayerProvider;

    public MonitorFactory(AppComponent.SoundModule soundModule, Provider<VibrationPlayer> alertNotifier) {
        this.module = soundModule;
        this.vibrationPlayerProvider = alertNotifier;
    }

    public static Factory<VibrationAlertListener> create(AppComponent.SoundModule soundModule, Provider<VibrationPlayer> alertNotifier) {
        return new MonitorFactory(soundModule, alertNotifier);
    }

    @Override
    public VibrationAlertListener get() {
        // The player is fetched on every call; a null result throws NullPointerException at
        // checkNotNull.
        VibrationAlertListener result = module.provideSoundEventHandler(
                vibrationPlayerProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
