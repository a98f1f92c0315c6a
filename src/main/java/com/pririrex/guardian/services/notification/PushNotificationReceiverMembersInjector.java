/*
 * Dagger members injector that gives the push receiver its NotificationActions, drawing a value
 * from the provider on each injectMembers call.
 */
package com.pririrex.guardian.services.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationReceiverMembersInjector implements MembersInjector<PushNotificationReceiver> {
  private final Provider<NotificationActions> alertHandlerProvider;

  public PushNotificationReceiverMembersInjector(
      Provider<NotificationActions> alertHandlerProvider) {
    this.alertHandlerProvider = alertHandlerProvider;
  }

  public static MembersInjector<PushNotificationReceiver> create(
      Provider<NotificationActions> alertHandlerProvider) {
    return new PushNotificationReceiverMembersInjector(alertHandlerProvider);
  }

  @Override
  public void injectMembers(PushNotificationReceiver instance) {
    // A null receiver throws NullPointerException and nothing is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider named alertHandlerProvider fills notificationActions.
    instance.notificationActions = alertHandlerProvider.get();
  }
}
