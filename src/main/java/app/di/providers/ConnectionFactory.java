/*
 * Supplies a ConnectionStatusSource from ConnectionModule, which needs no inputs, so get is a
 * single module call followed by a null check.
 */
package app.di.providers;

import app.di.providers.BluetoothModule.ConnectionModule;

import com.pririrex.guardian.services.bluetooth.status.ConnectionStatusSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates the {@link ConnectionStatusSource} provided by {@link ConnectionModule}.
 */
public final class ConnectionFactory implements Factory<ConnectionStatusSource> {
  private final ConnectionModule module;

  public ConnectionFactory(ConnectionModule module) {
    this.module = module;
  }

  @Override
  public ConnectionStatusSource get() {
    // ConnectionModule builds a new ConnectionStatusSourceImpl here, so each get call returns a
    // distinct instance unless a caching provider wraps this factory.
    ConnectionStatusSource provided = module.provideConnection();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ConnectionStatusSource> create(ConnectionModule module) {
    return new ConnectionFactory(module);
  }
}
