/*
 * Supplies a NotificationAlertListener by passing NotificationActions to the sound module's
 * provideSoundPlayer. StateSetFactory takes this listener as one of the three that form the alert
 * listener set.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.alert.sound.NotificationAlertListener;

import com.pririrex.guardian.services.notification.NotificationActions;

import javax.inject.Provider;

public final class NotifierFactory implements Factory<NotificationAlertListener> {

    private final AppComponent.SoundModule module;
    private final Provider<NotificationActions> notificationActionsProvider;

    /**
     * Stores the NotificationActions provider without calling it.
     */
    public NotifierFactory(AppComponent.SoundModule soundModule, Provider<NotificationActions> notificationHelper) {
        this.module = soundModule;
        this.notificationActionsProvider = notificationHelper;
    }

    public static Factory<NotificationAlertListener> create(AppComponent.SoundModule soundModule, Provider<NotificationActions> notificationHelper) {
        return new NotifierFactory(soundModule, notificationHelper);
    }

    @Override
    public NotificationAlertListener get() {
        // NotificationActions is fetched on every call; a null result throws NullPointerException
        // instead of being returned.
        NotificationAlertListener result = module.provideSoundPlayer(
                notificationActionsProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
