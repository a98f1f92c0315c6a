/*
 * Builds an AlertEnabledChecker from AlertSettings through
 * GlucoseAlertModule.provideGlucoseAlertChecker. The settings are pulled from their provider only
 * when a checker is requested, and a null checker is refused.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.alert.policy.AlertEnabledChecker;
import app.data.AlertSettings;

public final class ItemFactory implements Factory<AlertEnabledChecker> {
  private final AppComponent.GlucoseAlertModule module;

  /**
   * This provider supplies the AlertSettings that the module builds the checker from.
   */
  private final javax.inject.Provider<AlertSettings> repository;

  public ItemFactory(
      AppComponent.GlucoseAlertModule module, javax.inject.Provider<AlertSettings> repository) {  
    this.module = module;
    this.repository = repository;
  }

  @Override 
  public AlertEnabledChecker get() {  
    // The settings are read first and the checker built second, on every get(). A null result
    // throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideGlucoseAlertChecker(repository.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertEnabledChecker> create(
      AppComponent.GlucoseAlertModule module, javax.inject.Provider<AlertSettings> repository) {  
    return new ItemFactory(module, repository);
  }
}
