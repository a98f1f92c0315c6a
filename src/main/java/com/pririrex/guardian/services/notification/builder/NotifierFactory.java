/*
 * Dagger factory for Notifier: one shared factory instance, but each get builds a new Notifier.
 */
package com.pririrex.guardian.services.notification.builder;

import dagger.internal.Factory;

public final class NotifierFactory implements Factory<Notifier> {
  private static final NotifierFactory INSTANCE = new NotifierFactory();

  public static Factory<Notifier> create() {
    return INSTANCE;
  }

  @Override
  public Notifier get() {
    return new Notifier();
  }
}
