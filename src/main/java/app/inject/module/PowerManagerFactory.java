/*
 * Makes SystemServiceModule.providePowerManager available as a Factory. The Context is resolved
 * inside get(), and the PowerManager looked up through it is returned.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that provides the PowerManager from SystemServiceModule.
 */
public final class PowerManagerFactory implements Factory<PowerManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  public PowerManagerFactory(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<PowerManager> create(
      SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new PowerManagerFactory(module, contextProvider);
  }

  @Override
  public PowerManager get() {
    // If the lookup yields null, checkNotNull throws NullPointerException with this message
    // instead of returning null to the caller.
    return checkNotNull(module.providePowerManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
