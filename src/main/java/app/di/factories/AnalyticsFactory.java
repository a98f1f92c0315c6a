/*
 * Adapts AnalyticsModule.provideAnalyticsTracker to Dagger's Factory interface for ConsentSetter.
 * Each get() resolves a Context and returns a new AnalyticsConsentSetter built over it, and a null
 * result is rejected.
 */
package app.di.factories;

import android.content.Context;

import app.analytics.ConsentSetter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<ConsentSetter> {
  private final AppComponent.AnalyticsModule module;

  private final Provider<Context> contextProvider;

  public AnalyticsFactory(AppComponent.AnalyticsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConsentSetter get() {
    // The module passes the resolved Context to FirebaseAnalytics.getInstance and pairs that with
    // FirebaseCrashlytics.getInstance(), so each call yields a new setter over the same Firebase
    // singletons.
    return Preconditions.checkNotNull(module.provideAnalyticsTracker(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConsentSetter> create(
      AppComponent.AnalyticsModule module, Provider<Context> contextProvider) {
    return new AnalyticsFactory(module, contextProvider);
  }
}
