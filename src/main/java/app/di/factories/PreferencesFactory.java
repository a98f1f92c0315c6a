/*
 * Returns a BatteryLevelMonitor. get() resolves the Context provider and passes the Context to
 * AndroidMonitorModule.provideAndroidMonitor, then null-checks the monitor.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.common.android.BatteryLevelMonitor;

public final class PreferencesFactory implements Factory<BatteryLevelMonitor> {
  private final AppComponent.AndroidMonitorModule module;

  /**
   * Held as a provider so the Context is looked up per request rather than when the factory is
   * built.
   */
  private final javax.inject.Provider<Context> context;

  public PreferencesFactory(
      AppComponent.AndroidMonitorModule module, javax.inject.Provider<Context> context) {  
    this.module = module;
    this.context = context;
  }

  @Override 
  public BatteryLevelMonitor get() {  
    // The module runs again on each call. A null monitor throws a NullPointerException with the
    // message below, and the class name does not change what is produced.
    return Preconditions.checkNotNull(
        module.provideAndroidMonitor(context.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BatteryLevelMonitor> create(
      AppComponent.AndroidMonitorModule module, javax.inject.Provider<Context> context) {  
    return new PreferencesFactory(module, context);
  }
}
