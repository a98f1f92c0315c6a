package app.di.providers;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import app.rx.BroadcastEvents;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that provides the BroadcastEvents from the GST device module.
 */
public final class StorageFactory implements Factory<BroadcastEvents> {
  private final BluetoothModule.GstDeviceModule module;

  private final Provider<Context> contextProvider;

  public StorageFactory(BluetoothModule.GstDeviceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<BroadcastEvents> create(
      BluetoothModule.GstDeviceModule module,
      Provider<Context> contextProvider) {
    return new StorageFactory(module, contextProvider);
  }

  /**
   * Only a Context is needed. The BroadcastEvents is rebuilt on every call unless this factory is wrapped
   * in a caching provider. A null result throws NullPointerException.
   */
  @Override
  public BroadcastEvents get() {
    return checkNotNull(module.provideHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
