/*
 * Hands out a BluetoothStatusMonitor. get() resolves the current Context and asks
 * BluetoothModule.provideBluetoothMonitor to build the monitor from it, then null-checks the
 * result.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.common.android.BluetoothStatusMonitor;

public final class BluetoothMonitorFactory implements Factory<BluetoothStatusMonitor> {
  private final AppComponent.BluetoothModule module;

  /**
   * This is held as a provider rather than a Context, so the Context is resolved only when get()
   * runs.
   */
  private final javax.inject.Provider<Context> context;

  public BluetoothMonitorFactory(
      AppComponent.BluetoothModule module, javax.inject.Provider<Context> context) {  
    this.module = module;
    this.context = context;
  }

  @Override 
  public BluetoothStatusMonitor get() {  
    // Each call reaches the module again. Any reuse of one monitor across calls depends on the
    // module or on a scoping wrapper, not on this factory.
    return Preconditions.checkNotNull(
        module.provideBluetoothMonitor(context.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BluetoothStatusMonitor> create(
      AppComponent.BluetoothModule module, javax.inject.Provider<Context> context) {  
    return new BluetoothMonitorFactory(module, context);
  }
}
