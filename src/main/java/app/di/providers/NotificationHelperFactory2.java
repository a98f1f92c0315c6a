/*
 * Supplies a DoNotDisturbNotificationBuilder from NotificationBuilderProvider using a Context and
 * a Notifier. get resolves both providers each time it runs, context first, and refuses a null
 * result from the module.
 */
package app.di.providers;

import android.content.Context;

import app.di.providers.NotificationModule.NotificationBuilderProvider;

import com.pririrex.guardian.services.notification.builder.DoNotDisturbNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.Notifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the {@link DoNotDisturbNotificationBuilder} provided by {@link NotificationBuilderProvider}.
 */
public final class NotificationHelperFactory2 implements Factory<DoNotDisturbNotificationBuilder> {
  private final NotificationBuilderProvider module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the Notifier, the same type NotificationBuilderFactory feeds to
   * StatusNotificationBuilder.
   */
  private final Provider<Notifier> notificationProvider;

  public NotificationHelperFactory2(
      NotificationBuilderProvider module,
      Provider<Context> contextProvider,
      Provider<Notifier> notificationProvider
  ) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public DoNotDisturbNotificationBuilder get() {
    // This provider is queried once per call, so whether this builder and the status builder share
    // a Notifier depends on the scope of notificationProvider.
    DoNotDisturbNotificationBuilder provided = module.provideDoNotDisturbNotificationBuilder(contextProvider.get(), notificationProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<DoNotDisturbNotificationBuilder> create(
      NotificationBuilderProvider module,
      Provider<Context> contextProvider,
      Provider<Notifier> notificationProvider
  ) {
    return new NotificationHelperFactory2(module, contextProvider, notificationProvider);
  }
}
