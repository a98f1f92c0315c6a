/*
 * Supplies a StatusNotificationBuilder from NotificationPresenterProvider, built from an Android
 * Context, AlertSettings, a Notifier and a StatusMessageFormatter. The constructor stores the
 * providers, and get resolves all four on every call, in that order, before the module method
 * runs.
 */
package app.di.providers;

import android.content.Context;

import app.data.AlertSettings;
import app.di.providers.NotificationModule.NotificationPresenterProvider;

import com.pririrex.guardian.services.notification.builder.Notifier;
import com.pririrex.guardian.services.notification.builder.StatusNotificationBuilder;
import com.pririrex.guardian.ui.activities.home.StatusMessageFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the {@link StatusNotificationBuilder} provided by {@link NotificationPresenterProvider}.
 */
public final class NotificationBuilderFactory implements Factory<StatusNotificationBuilder> {
  private final NotificationPresenterProvider module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the AlertSettings passed second to the module.
   */
  private final Provider<AlertSettings> cacheProvider;

  /**
   * Supplies the Notifier passed third, the same type NotificationHelperFactory2 takes for its
   * builder.
   */
  private final Provider<Notifier> channelProvider;

  /**
   * Supplies the StatusMessageFormatter passed last.
   */
  private final Provider<StatusMessageFormatter> homeProvider;

  public NotificationBuilderFactory(
      NotificationPresenterProvider module,
      Provider<Context> contextProvider,
      Provider<AlertSettings> cacheProvider,
      Provider<Notifier> channelProvider,
      Provider<StatusMessageFormatter> homeProvider
  ) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
    this.channelProvider = channelProvider;
    this.homeProvider = homeProvider;
  }

  @Override
  public StatusNotificationBuilder get() {
    StatusNotificationBuilder provided = module.provideStatusNotificationBuilder(contextProvider.get(), cacheProvider.get(), channelProvider.get(), homeProvider.get());
    // A null from provideStatusNotificationBuilder ends in a NullPointerException with this
    // message instead of a null builder.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<StatusNotificationBuilder> create(
      NotificationPresenterProvider module,
      Provider<Context> contextProvider,
      Provider<AlertSettings> cacheProvider,
      Provider<Notifier> channelProvider,
      Provider<StatusMessageFormatter> homeProvider
  ) {
    return new NotificationBuilderFactory(module, contextProvider, cacheProvider, channelProvider, homeProvider);
  }
}
