/*
 * Gives the dependency graph SyvaDorStorage on demand. The SettingsDao provider is held untouched
 * until get(), resolved on every call, and the module's result is null-checked before it is
 * returned.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.SyvaDorStorage;
import app.storage.SettingsDao;

/**
 * Builds SyvaDorStorage through SensorStateModule from a SettingsDao.
 */
public final class HistoryFactory implements Factory<SyvaDorStorage> {
  private final AppComponent.SensorStateModule module;

  /**
   * The field is named sessionStore but holds a SettingsDao provider. The same DAO type feeds the
   * storage factories that follow.
   */
  private final javax.inject.Provider<SettingsDao> sessionStore;

  public HistoryFactory(
      AppComponent.SensorStateModule module, javax.inject.Provider<SettingsDao> sessionStore) {  
    this.module = module;
    this.sessionStore = sessionStore;
  }

  @Override 
  public SyvaDorStorage get() {  
    // Because the DAO is resolved per call, a storage built here uses whatever SettingsDao the
    // provider yields at that moment.
    return Preconditions.checkNotNull(
        module.provideSensorMonitor(sessionStore.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SyvaDorStorage> create(
      AppComponent.SensorStateModule module, javax.inject.Provider<SettingsDao> sessionStore) {  
    return new HistoryFactory(module, sessionStore);
  }
}
