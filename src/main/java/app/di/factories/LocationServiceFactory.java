/*
 * Adapts LocationModule.provideLocationMonitor to Dagger's Factory interface for LocationChecker.
 * Each get() resolves the Context, lets the module fetch the LocationManager and build an
 * AndroidLocationChecker from both, then rejects null.
 */
package app.di.factories;

import android.content.Context;

import com.pririrex.guardian.common.android.LocationChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationServiceFactory implements Factory<LocationChecker> {
  private final AppComponent.LocationModule module;

  private final Provider<Context> contextProvider;

  public LocationServiceFactory(
      AppComponent.LocationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationChecker get() {
    // A new AndroidLocationChecker is built on every call. Preconditions.checkNotNull throws with
    // the given message if the module returns null.
    return Preconditions.checkNotNull(module.provideLocationMonitor(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationChecker> create(
      AppComponent.LocationModule module, Provider<Context> contextProvider) {
    return new LocationServiceFactory(module, contextProvider);
  }
}
