/*
 * Turns SystemServiceModule.provideNotificationManager into a Factory. It takes the Context from
 * its provider at each get() and returns the NotificationManager that Context reports.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that provides the NotificationManager from SystemServiceModule.
 */
public final class NotificationManagerFactory implements Factory<NotificationManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  public NotificationManagerFactory(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<NotificationManager> create(
      SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new NotificationManagerFactory(module, contextProvider);
  }

  @Override
  public NotificationManager get() {
    // A null from getSystemService is not passed on: checkNotNull throws NullPointerException with
    // this message, so callers of this factory receive either a manager or an exception.
    return checkNotNull(module.provideNotificationManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
