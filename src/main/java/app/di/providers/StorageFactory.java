package app.di.providers;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import app.client.core.util.rx.Helper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that provides the Helper from the GST device module.
 */
public final class StorageFactory implements Factory<Helper> {
  private final BluetoothModule.GstDeviceModule module;

  private final Provider<Context> contextProvider;

  public StorageFactory(BluetoothModule.GstDeviceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<Helper> create(
      BluetoothModule.GstDeviceModule module,
      Provider<Context> contextProvider) {
    return new StorageFactory(module, contextProvider);
  }

  /**
   * Only a Context is needed. The Helper is rebuilt on every call unless this factory is wrapped
   * in a caching provider. A null result throws NullPointerException.
   */
  @Override
  public Helper get() {
    return checkNotNull(module.provideHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
