/*
 * Dagger Factory that builds an AlertNotificationBuilder from the NotificationHelperProvider
 * module and four providers. On each get() it resolves a Context, AlertSettings, GstStorage and
 * Notifier. It hands them, in that order, to provideAlertNotificationBuilder. Nothing is cached
 * here, so repeated get() calls produce separate builders.
 */
package app.di.providers;

import android.content.Context;

import app.data.AlertSettings;
import app.data.GstStorage;

import com.pririrex.guardian.services.notification.builder.AlertNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.Notifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationHelperFactory implements Factory<AlertNotificationBuilder> {
  private final NotificationModule.NotificationHelperProvider module;

  private final Provider<Context> contextProvider;

  private final Provider<AlertSettings> alertSettingsProvider;

  private final Provider<GstStorage> gstStorageProvider;

  /**
   * Supplies the Notifier, which the module method takes as its fourth parameter, named selector.
   */
  private final Provider<Notifier> notificationChannelSelectorProvider;

  public NotificationHelperFactory(
      NotificationModule.NotificationHelperProvider module,
      Provider<Context> contextProvider,
      Provider<AlertSettings> alertSettingsProvider,
      Provider<GstStorage> gstStorageProvider,
      Provider<Notifier> notificationChannelSelectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.alertSettingsProvider = alertSettingsProvider;
    this.gstStorageProvider = gstStorageProvider;
    this.notificationChannelSelectorProvider = notificationChannelSelectorProvider;
  }

  @Override
  public AlertNotificationBuilder get() {
    // All four values are fetched on every call, in argument order, before the module method runs.
    // A null builder raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAlertNotificationBuilder(
            contextProvider.get(),
            alertSettingsProvider.get(),
            gstStorageProvider.get(),
            notificationChannelSelectorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertNotificationBuilder> create(
      NotificationModule.NotificationHelperProvider module,
      Provider<Context> contextProvider,
      Provider<AlertSettings> alertSettingsProvider,
      Provider<GstStorage> gstStorageProvider,
      Provider<Notifier> notificationChannelSelectorProvider) {
    return new NotificationHelperFactory(
        module,
        contextProvider,
        alertSettingsProvider,
        gstStorageProvider,
        notificationChannelSelectorProvider);
  }
}
