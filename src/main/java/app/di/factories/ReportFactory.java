/*
 * Creates GraphStorage by passing a freshly resolved SettingsDao to
 * SensorDataModule.provideDeviceStatus. It returns the storage only if the module did not return
 * null.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.GraphStorage;
import app.storage.SettingsDao;

public final class ReportFactory implements Factory<GraphStorage> {
  private final AppComponent.SensorDataModule module;

  /**
   * This is the DAO provider, resolved inside get() each time storage is requested.
   */
  private final javax.inject.Provider<SettingsDao> sessionStore;

  public ReportFactory(
      AppComponent.SensorDataModule module,
      javax.inject.Provider<SettingsDao> sessionStore) {  
    this.module = module;
    this.sessionStore = sessionStore;
  }

  @Override 
  public GraphStorage get() {  
    // The module method is named provideDeviceStatus, yet its result is the GraphStorage this
    // factory returns. A null from it raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDeviceStatus(sessionStore.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GraphStorage> create(
      AppComponent.SensorDataModule module,
      javax.inject.Provider<SettingsDao> sessionStore) {  
    return new ReportFactory(module, sessionStore);
  }
}
