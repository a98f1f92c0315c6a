/*
 * Dagger factory that makes a new PushNotificationBuilder on each get, taking a context and a
 * notifier from their providers at that moment.
 */
package com.pririrex.guardian.services.notification.builder;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushNotificationBuilderFactory implements Factory<PushNotificationBuilder> {
  private final Provider<Context> contextProvider;

  private final Provider<Notifier> notifierProvider;

  public PushNotificationBuilderFactory(Provider<Context> contextProvider,
      Provider<Notifier> notifierProvider) {
    this.contextProvider = contextProvider;
    this.notifierProvider = notifierProvider;
  }

  public static Factory<PushNotificationBuilder> create(
      Provider<Context> contextProvider, Provider<Notifier> notifierProvider) {
    return new PushNotificationBuilderFactory(contextProvider, notifierProvider);
  }

  @Override
  public PushNotificationBuilder get() {
    // Works only from this package, because the builder's constructor is package-private.
    return new PushNotificationBuilder(contextProvider.get(), notifierProvider.get());
  }
}
