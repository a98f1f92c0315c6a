/*
 * Dagger members injector that fills AlertMediaPlayer's package-visible policy and doNotDisturb
 * fields, calling each provider's get() on every injectMembers call.
 */
package app.alert.sound;

import notification.dnd.DndController;
import app.alert.policy.AlertEnabledChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertMediaPlayerInjector implements MembersInjector<AlertMediaPlayer> {
    private final Provider<AlertEnabledChecker> policyProvider;
    private final Provider<DndController> doNotDisturbProvider;

    public AlertMediaPlayerInjector(Provider<AlertEnabledChecker> alertEnabledCheckerProvider, Provider<DndController> dndControllerProvider) {
        this.policyProvider = alertEnabledCheckerProvider;
        this.doNotDisturbProvider = dndControllerProvider;
    }

    public static MembersInjector<AlertMediaPlayer> create(Provider<AlertEnabledChecker> alertEnabledCheckerProvider, Provider<DndController> dndControllerProvider) {
        return new AlertMediaPlayerInjector(alertEnabledCheckerProvider, dndControllerProvider);
    }

    @Override
    public void injectMembers(AlertMediaPlayer instance) {
        // A null instance is rejected with a NullPointerException before either provider is
        // queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.policy = policyProvider.get();
        instance.doNotDisturb = doNotDisturbProvider.get();
    }
}
