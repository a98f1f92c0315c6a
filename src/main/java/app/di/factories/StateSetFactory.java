/*
 * Supplies the Set<AlertListener> by passing one sound, one vibration and one notification
 * listener to the sound module's provideSoundEventSet. Those three types come from
 * AudioRouterFactory, MonitorFactory and NotifierFactory, and ProcessorFactory takes the resulting
 * set, so this is where the listener kinds are combined.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.alert.sound.AlertListener;
import app.alert.sound.NotificationAlertListener;
import app.alert.sound.SoundAlertListener;
import app.alert.sound.VibrationAlertListener;

import java.util.Set;

import javax.inject.Provider;

public final class StateSetFactory implements Factory<Set<AlertListener>> {

    private final AppComponent.SoundModule module;
    private final Provider<SoundAlertListener> soundAlertListenerProvider;
    private final Provider<VibrationAlertListener> vibrationAlertListenerProvider;
    private final Provider<NotificationAlertListener> notificationAlertListenerProvider;

    /**
     * Takes one provider per listener kind; none is called at construction.
     */
    public StateSetFactory(AppComponent.SoundModule soundModule, Provider<SoundAlertListener> soundHandler, Provider<VibrationAlertListener> vibrationHandler, Provider<NotificationAlertListener> notificationHandler) {
        this.module = soundModule;
        this.soundAlertListenerProvider = soundHandler;
        this.vibrationAlertListenerProvider = vibrationHandler;
        this.notificationAlertListenerProvider = notificationHandler;
    }

    public static Factory<Set<AlertListener>> create(AppComponent.SoundModule soundModule, Provider<SoundAlertListener> soundHandler, Provider<VibrationAlertListener> vibrationHandler, Provider<NotificationAlertListener> notificationHandler) {
        return new StateSetFactory(soundModule, soundHandler, vibrationHandler, notificationHandler);
    }

    @Override
    public Set<AlertListener> get() {
        // The providers are called in the order sound, vibration, notification on every call; what
        // the set contains is decided by provideSoundEventSet, and a null set throws
        // NullPointerException.
        Set<AlertListener> result = module.provideSoundEventSet(soundAlertListenerProvider.get(),
                vibrationAlertListenerProvider.get(), notificationAlertListenerProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
