package app.di.providers;

import android.content.Context;

import app.data.AlertSettings;
import app.data.GstStorage;

import com.pririrex.guardian.services.notification.builder.AlertNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.NotificationChannelSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import e.a.a_2;

/**
 * Supplies AlertNotificationBuilder from NotificationHelperProvider. Context, settings, GST
 * storage and channel selector are all read on every get().
 */
public final class NotificationHelperFactory implements Factory<AlertNotificationBuilder> {
  private final NotificationModule.NotificationHelperProvider module;

  private final a_2<Context> contextProvider;

  private final a_2<AlertSettings> alertSettingsProvider;

  private final a_2<GstStorage> gstStorageProvider;

  private final a_2<NotificationChannelSelector> notificationChannelSelectorProvider;

  public NotificationHelperFactory(
      NotificationModule.NotificationHelperProvider module,
      a_2<Context> contextProvider,
      a_2<AlertSettings> alertSettingsProvider,
      a_2<GstStorage> gstStorageProvider,
      a_2<NotificationChannelSelector> notificationChannelSelectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.alertSettingsProvider = alertSettingsProvider;
    this.gstStorageProvider = gstStorageProvider;
    this.notificationChannelSelectorProvider = notificationChannelSelectorProvider;
  }

  @Override
  public AlertNotificationBuilder get() {
    // Arguments are fetched left to right in the module's parameter order. A null builder throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAlertNotificationBuilder(
            contextProvider.get(),
            alertSettingsProvider.get(),
            gstStorageProvider.get(),
            notificationChannelSelectorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, with the same parameter order.
   */
  public static Factory<AlertNotificationBuilder> create(
      NotificationModule.NotificationHelperProvider module,
      a_2<Context> contextProvider,
      a_2<AlertSettings> alertSettingsProvider,
      a_2<GstStorage> gstStorageProvider,
      a_2<NotificationChannelSelector> notificationChannelSelectorProvider) {
    return new NotificationHelperFactory(
        module,
        contextProvider,
        alertSettingsProvider,
        gstStorageProvider,
        notificationChannelSelectorProvider);
  }
}
