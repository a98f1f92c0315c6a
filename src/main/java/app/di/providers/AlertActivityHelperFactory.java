/*
 * Produces a StatusMessageHandler on demand by taking an ApplicationStorage from its provider and
 * passing it to the AlertViewProvider module. The constructor and create only store the two
 * references, and all work happens in get.
 */
package app.di.providers;

import app.data.ApplicationStorage;
import app.di.providers.AlertModule.AlertViewProvider;

import com.pririrex.guardian.ui.activities.alert.other.StatusMessageHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the {@link StatusMessageHandler} provided by {@link AlertViewProvider}.
 */
public final class AlertActivityHelperFactory implements Factory<StatusMessageHandler> {
  private final AlertViewProvider module;

  private final Provider<ApplicationStorage> helperProvider;

  public AlertActivityHelperFactory(
      AlertViewProvider module,
      Provider<ApplicationStorage> helperProvider
  ) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public StatusMessageHandler get() {
    StatusMessageHandler provided = module.provideStatusMessageHandler(helperProvider.get());
    // Throws NullPointerException with this message if the module returned null, so callers never
    // receive null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<StatusMessageHandler> create(
      AlertViewProvider module,
      Provider<ApplicationStorage> helperProvider
  ) {
    return new AlertActivityHelperFactory(module, helperProvider);
  }
}
