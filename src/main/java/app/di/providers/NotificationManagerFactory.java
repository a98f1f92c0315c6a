/*
 * Supplies a NotificationChannelManager by passing the Android NotificationManager from its
 * provider to NotificationFactoryProvider, and nothing is resolved until get runs.
 */
package app.di.providers;

import android.app.NotificationManager;

import app.di.providers.NotificationModule.NotificationFactoryProvider;

import com.pririrex.guardian.services.notification.NotificationChannelManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the {@link NotificationChannelManager} provided by {@link NotificationFactoryProvider}.
 */
public final class NotificationManagerFactory implements Factory<NotificationChannelManager> {
  private final NotificationFactoryProvider module;

  /**
   * Supplies the platform NotificationManager system service handed to the module on every get
   * call.
   */
  private final Provider<NotificationManager> notificationManagerProvider;

  public NotificationManagerFactory(
      NotificationFactoryProvider module,
      Provider<NotificationManager> notificationManagerProvider
  ) {
    this.module = module;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public NotificationChannelManager get() {
    // The NotificationManager is fetched from the provider on each call, and the module decides
    // whether the returned channel manager is new.
    NotificationChannelManager provided = module.provideNotificationChannelManager(notificationManagerProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<NotificationChannelManager> create(
      NotificationFactoryProvider module,
      Provider<NotificationManager> notificationManagerProvider
  ) {
    return new NotificationManagerFactory(module, notificationManagerProvider);
  }
}
