/*
 * Dagger members injector that fills FirebaseDataReceiver's package-private notificationActions
 * field from a Provider. create wraps the provider. injectMembers must run on an already
 * constructed receiver, and it calls the provider again on each injection.
 */
package com.pririrex.guardian.services.notification;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FirebaseDataReceiver_MembersInjector
    implements MembersInjector<FirebaseDataReceiver> {
  private final Provider<NotificationActions> notificationActionsProvider;

  public FirebaseDataReceiver_MembersInjector(Provider<NotificationActions> notificationActionsProvider) {
    this.notificationActionsProvider = notificationActionsProvider;
  }

  public static MembersInjector<FirebaseDataReceiver> create(Provider<NotificationActions> notificationActionsProvider) {
    return new FirebaseDataReceiver_MembersInjector(notificationActionsProvider);
  }

  @Override
  public void injectMembers(FirebaseDataReceiver instance) {
    // A null instance fails at once with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notificationActions = notificationActionsProvider.get();
  }
}
