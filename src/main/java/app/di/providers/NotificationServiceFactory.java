/*
 * Supplies an AlertNotificationReceiver from the NotificationProvider nested in AlertModule. The
 * module method takes no arguments, so this factory holds only the module.
 */
package app.di.providers;

import app.di.providers.AlertModule.NotificationProvider;

import com.pririrex.guardian.services.notification.AlertNotificationReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates the {@link AlertNotificationReceiver} provided by {@link NotificationProvider}.
 */
public final class NotificationServiceFactory implements Factory<AlertNotificationReceiver> {
  private final NotificationProvider module;

  public NotificationServiceFactory(NotificationProvider module) {
    this.module = module;
  }

  @Override
  public AlertNotificationReceiver get() {
    AlertNotificationReceiver provided = module.provideAlertNotificationReceiver();
    // A null AlertNotificationReceiver from the module is rejected here with a
    // NullPointerException.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<AlertNotificationReceiver> create(NotificationProvider module) {
    return new NotificationServiceFactory(module);
  }
}
