/*
 * Supplies a SoundAlertListener by handing an AlertSoundFactory and an AudioManager to the sound
 * module's provideVolumeController. ListenerFactory supplies the AlertSoundFactory type, and
 * StateSetFactory takes this listener into the alert listener set.
 */
package app.di.factories;

import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.alert.sound.AlertSoundFactory;
import app.alert.sound.SoundAlertListener;

import javax.inject.Provider;

public final class AudioRouterFactory implements Factory<SoundAlertListener> {

    private final AppComponent.SoundModule module;
    private final Provider<AlertSoundFactory> alertSoundFactoryProvider;
    private final Provider<AudioManager> audioManagerProvider;

    /**
     * Stores the providers without calling them, so building this factory creates neither
     * dependency.
     */
    public AudioRouterFactory(AppComponent.SoundModule soundModule, Provider<AlertSoundFactory> listener, Provider<AudioManager> audioManager) {
        this.module = soundModule;
        this.alertSoundFactoryProvider = listener;
        this.audioManagerProvider = audioManager;
    }

    public static Factory<SoundAlertListener> create(AppComponent.SoundModule soundModule, Provider<AlertSoundFactory> listener, Provider<AudioManager> audioManager) {
        return new AudioRouterFactory(soundModule, listener, audioManager);
    }

    @Override
    public SoundAlertListener get() {
        // Java evaluates arguments left to right, so the AlertSoundFactory is fetched before the
        // AudioManager, both on every call; a null result throws NullPointerException at
        // checkNotNull.
        SoundAlertListener result = module.provideVolumeController(
                alertSoundFactoryProvider.get(), audioManagerProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
