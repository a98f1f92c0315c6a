/*
 * Holds providers for the notification service's nine dependencies and writes one value from each
 * into the service's fields when injectMembers runs. Several providers carry names that differ
 * from the fields they fill. Follow the type-matched mapping in injectMembers when adding or
 * renaming a dependency.
 */
package com.pririrex.guardian.services.notification;

import android.app.NotificationManager;

import app.alert.sound.SoundAlertListener;
import app.data.ApplicationStorage;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.services.notification.builder.AlertNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.DoNotDisturbNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.PushNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.StatusNotificationBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationServiceMembersInjector implements MembersInjector<NotificationService> {
  private final Provider<AlertNotificationBuilder> alertNotificationBuilder;

  private final Provider<StatusNotificationBuilder> statusNotificationBuilder;

  private final Provider<DoNotDisturbNotificationBuilder> doNotDisturbNotificationBuilder;

  /**
   * Provides a NotificationChannelManager; injectMembers stores it in channelManager.
   */
  private final Provider<NotificationChannelManager> pushNotificationBuilderFactory;

  /**
   * Its ApplicationStorage value goes into statusMessageSource.
   */
  private final Provider<ApplicationStorage> settingsStore;

  private final Provider<NotificationManager> notificationManager;

  private final Provider<PushNotificationBuilder> pushNotificationBuilder;

  /**
   * Provides a SoundAlertListener, stored in pushAlertHandler.
   */
  private final Provider<SoundAlertListener> preferences;

  /**
   * Provides the TimeSource stored in timeProvider.
   */
  private final Provider<TimeSource> clock;

  /**
   * Parameter order must match the call in create. Every provider has a distinct type argument, so
   * a swapped pair fails to compile instead of wiring the wrong dependency.
   */
  public NotificationServiceMembersInjector(
      Provider<AlertNotificationBuilder> alertNotificationBuilder,
      Provider<StatusNotificationBuilder> statusNotificationBuilder,
      Provider<DoNotDisturbNotificationBuilder> doNotDisturbNotificationBuilder,
      Provider<NotificationChannelManager> pushNotificationBuilderFactory,
      Provider<ApplicationStorage> settingsStore,
      Provider<NotificationManager> notificationManager,
      Provider<PushNotificationBuilder> pushNotificationBuilder,
      Provider<SoundAlertListener> preferences,
      Provider<TimeSource> clock) {
    this.alertNotificationBuilder = alertNotificationBuilder;
    this.statusNotificationBuilder = statusNotificationBuilder;
    this.doNotDisturbNotificationBuilder = doNotDisturbNotificationBuilder;
    this.pushNotificationBuilderFactory = pushNotificationBuilderFactory;
    this.settingsStore = settingsStore;
    this.notificationManager = notificationManager;
    this.pushNotificationBuilder = pushNotificationBuilder;
    this.preferences = preferences;
    this.clock = clock;
  }

  public static MembersInjector<NotificationService> create(
      Provider<AlertNotificationBuilder> alertNotificationBuilder,
      Provider<StatusNotificationBuilder> statusNotificationBuilder,
      Provider<DoNotDisturbNotificationBuilder> doNotDisturbNotificationBuilder,
      Provider<NotificationChannelManager> pushNotificationBuilderFactory,
      Provider<ApplicationStorage> settingsStore,
      Provider<NotificationManager> notificationManager,
      Provider<PushNotificationBuilder> pushNotificationBuilder,
      Provider<SoundAlertListener> preferences,
      Provider<TimeSource> clock) {
    return new NotificationServiceMembersInjector(alertNotificationBuilder, statusNotificationBuilder, doNotDisturbNotificationBuilder, pushNotificationBuilderFactory, settingsStore, notificationManager, pushNotificationBuilder, preferences, clock);
  }

  @Override
  public void injectMembers(NotificationService instance) {
    // A null service fails fast before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so whether two services share an instance depends on
    // the binding. dndNotificationBuilder receives the DoNotDisturbNotificationBuilder.
    instance.alertNotificationBuilder = alertNotificationBuilder.get();
    instance.statusNotificationBuilder = statusNotificationBuilder.get();
    instance.dndNotificationBuilder = doNotDisturbNotificationBuilder.get();
    instance.channelManager = pushNotificationBuilderFactory.get();
    instance.statusMessageSource = settingsStore.get();
    instance.notificationManager = notificationManager.get();
    instance.pushNotificationBuilder = pushNotificationBuilder.get();
    // The assignments are independent of each other, so their order carries no meaning.
    instance.pushAlertHandler = preferences.get();
    instance.timeProvider = clock.get();
  }
}
