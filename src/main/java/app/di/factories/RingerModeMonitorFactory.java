package app.di.factories;

import android.content.Context;

import com.pririrex.guardian.common.android.RingerModeMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import e.a.a_2;

/**
 * No caching happens here; each get() builds a new monitor from a freshly resolved context.
 */
public final class RingerModeMonitorFactory implements Factory<RingerModeMonitor> {
  private final AppComponent.RingerModule module;
  private final a_2<Context> contextProvider;

  public RingerModeMonitorFactory(AppComponent.RingerModule module,
                                  a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<RingerModeMonitor> create(AppComponent.RingerModule module,
                                              a_2<Context> contextProvider) {
    return new RingerModeMonitorFactory(module, contextProvider);
  }

  /**
   * A null monitor from the module throws a NullPointerException rather than being injected.
   */
  @Override
  public RingerModeMonitor get() {
    return Preconditions.checkNotNull(module.provideRingerMonitor(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
