/*
 * Builds ApplicationStorage from a SettingsDao and an ElapsedClock through
 * GlucoseStorageModule.provideGlucoseStore. ApplicationFactory, NotificationHelperFactory and
 * WhitelistManagerFactory all take ApplicationStorage as an input, so this is a shared dependency
 * for them.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.ApplicationStorage;
import app.storage.SettingsDao;
import com.pririrex.guardian.common.time.ElapsedClock;

public final class SessionRepositoryFactory implements Factory<ApplicationStorage> {
  private final AppComponent.GlucoseStorageModule module;

  /**
   * This provider supplies the DAO that persists the storage's data.
   */
  private final javax.inject.Provider<SettingsDao> sessionStore;

  /**
   * This provider supplies the clock handed to the storage along with the DAO.
   */
  private final javax.inject.Provider<ElapsedClock> clock;

  public SessionRepositoryFactory(
      AppComponent.GlucoseStorageModule module,
      javax.inject.Provider<SettingsDao> sessionStore,
      javax.inject.Provider<ElapsedClock> clock) {  
    this.module = module;
    this.sessionStore = sessionStore;
    this.clock = clock;
  }

  @Override 
  public ApplicationStorage get() {  
    // The DAO is resolved before the clock, then the module builds the storage. Both are fetched
    // again on every call, and a null storage fails here.
    return Preconditions.checkNotNull(
        module.provideGlucoseStore(sessionStore.get(), clock.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationStorage> create(
      AppComponent.GlucoseStorageModule module,
      javax.inject.Provider<SettingsDao> sessionStore,
      javax.inject.Provider<ElapsedClock> clock) {  
    return new SessionRepositoryFactory(module, sessionStore, clock);
  }
}
