/*
 * Produces BleStorage through DataSourceModule.provideDataSource from a SettingsDao. The DAO is
 * resolved on every get(), and the built storage is rejected if it is null.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.BleStorage;
import app.storage.SettingsDao;

public final class ProfileFactory implements Factory<BleStorage> {
  private final AppComponent.DataSourceModule module;

  /**
   * The field is named sessionStore but is a provider of the SettingsDao that backs the storage.
   */
  private final javax.inject.Provider<SettingsDao> sessionStore;

  public ProfileFactory(
      AppComponent.DataSourceModule module, javax.inject.Provider<SettingsDao> sessionStore) {  
    this.module = module;
    this.sessionStore = sessionStore;
  }

  @Override 
  public BleStorage get() {  
    // Nothing is stored between calls, so any sharing of one BleStorage relies on the module or an
    // outer scope.
    return Preconditions.checkNotNull(
        module.provideDataSource(sessionStore.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BleStorage> create(
      AppComponent.DataSourceModule module, javax.inject.Provider<SettingsDao> sessionStore) {  
    return new ProfileFactory(module, sessionStore);
  }
}
