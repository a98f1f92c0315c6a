/*
 * Supplies GstStorage through DeviceModule.provideDeviceSource, built from a SettingsDao. The DAO
 * is fetched and the module called each time get() runs.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.GstStorage;
import app.storage.SettingsDao;

public final class SessionFactory4 implements Factory<GstStorage> {
  private final AppComponent.DeviceModule module;

  /**
   * This SettingsDao provider is the storage's only input.
   */
  private final javax.inject.Provider<SettingsDao> sessionStore;

  public SessionFactory4(
      AppComponent.DeviceModule module, javax.inject.Provider<SettingsDao> sessionStore) {  
    this.module = module;
    this.sessionStore = sessionStore;
  }

  @Override 
  public GstStorage get() {  
    // A null GstStorage from the module is turned into a NullPointerException here. Callers
    // therefore never receive null from this factory.
    return Preconditions.checkNotNull(
        module.provideDeviceSource(sessionStore.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GstStorage> create(
      AppComponent.DeviceModule module, javax.inject.Provider<SettingsDao> sessionStore) {  
    return new SessionFactory4(module, sessionStore);
  }
}
