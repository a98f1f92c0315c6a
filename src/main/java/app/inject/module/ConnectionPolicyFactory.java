/*
 * Wraps ServiceModule.provideConnectionPolicy so the injector can obtain a
 * GluCosDataSource.GluCosDataSourceFactory. That factory closes over the SensorStore fetched here
 * and later pairs it with a bluetooth client to build a SensorStateRepository.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import com.pririrex.guardian.services.bluetooth.api.GluCosDataSource;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that provides the GluCosDataSource.GluCosDataSourceFactory from ServiceModule.
 */
public final class ConnectionPolicyFactory implements Factory<GluCosDataSource.GluCosDataSourceFactory> {
  private final ServiceModule module;

  private final Provider<SensorStore> connectionProvider;

  public ConnectionPolicyFactory(ServiceModule module,
      Provider<SensorStore> connectionProvider) {
    this.module = module;
    this.connectionProvider = connectionProvider;
  }

  public static Factory<GluCosDataSource.GluCosDataSourceFactory> create(ServiceModule module,
      Provider<SensorStore> connectionProvider) {
    return new ConnectionPolicyFactory(module, connectionProvider);
  }

  @Override
  public GluCosDataSource.GluCosDataSourceFactory get() {
    // The SensorStore is resolved on each call, so separate calls can capture different stores if
    // the provider hands out new ones. A null factory throws NullPointerException.
    return checkNotNull(module.provideConnectionPolicy(connectionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
