/*
 * Dagger members injector for the push service; each injectMembers run sets its
 * NotificationActions and its IntSource from two providers.
 */
package com.pririrex.guardian.services.notification;

import app.util.IntSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationServiceMembersInjector implements MembersInjector<PushNotificationService> {
  private final Provider<NotificationActions> alertHandlerProvider;

  /**
   * Yields the IntSource that injectMembers stores in idGenerator.
   */
  private final Provider<IntSource> sessionStore;

  public PushNotificationServiceMembersInjector(Provider<NotificationActions> alertHandlerProvider,
      Provider<IntSource> sessionStore) {
    this.alertHandlerProvider = alertHandlerProvider;
    this.sessionStore = sessionStore;
  }

  public static MembersInjector<PushNotificationService> create(
      Provider<NotificationActions> alertHandlerProvider, Provider<IntSource> sessionStore) {
    return new PushNotificationServiceMembersInjector(alertHandlerProvider, sessionStore);
  }

  @Override
  public void injectMembers(PushNotificationService instance) {
    if (instance == null) {
      // Fails on a null service before either provider is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets one value from its own provider per call.
    instance.notificationActions = alertHandlerProvider.get();
    instance.idGenerator = sessionStore.get();
  }
}
