/*
 * Creates a RingerModeMonitor by giving RingerModule.provideRingerMonitor the Context from
 * contextProvider. The context is fetched and the module is called on each get(), with no caching
 * here. If the module returns null, Preconditions.checkNotNull throws NullPointerException with
 * the fixed message.
 */
package app.di.factories;

import android.content.Context;

import com.pririrex.guardian.common.android.RingerModeMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RingerModeMonitorFactory implements Factory<RingerModeMonitor> {
  private final AppComponent.RingerModule module;
  private final Provider<Context> contextProvider;

  public RingerModeMonitorFactory(AppComponent.RingerModule module,
                                  Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<RingerModeMonitor> create(AppComponent.RingerModule module,
                                              Provider<Context> contextProvider) {
    return new RingerModeMonitorFactory(module, contextProvider);
  }

  @Override
  public RingerModeMonitor get() {
    return Preconditions.checkNotNull(module.provideRingerMonitor(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
