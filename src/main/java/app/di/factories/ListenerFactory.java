/*
 * Supplies an AlertSoundFactory from the sound module's no-argument provideVolumeHandler;
 * AudioRouterFactory takes this type as an input to its listener.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.alert.sound.AlertSoundFactory;

public final class ListenerFactory implements Factory<AlertSoundFactory> {

    private final AppComponent.SoundModule module;

    public ListenerFactory(AppComponent.SoundModule soundModule) {
        this.module = soundModule;
    }

    public static Factory<AlertSoundFactory> create(AppComponent.SoundModule soundModule) {
        return new ListenerFactory(soundModule);
    }

    @Override
    public AlertSoundFactory get() {
        // Calls the module on every get(); a null result throws NullPointerException.
        AlertSoundFactory result = module.provideVolumeHandler();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
