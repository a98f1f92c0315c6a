/*
 * Wraps SystemServiceModule.provideWindowManager so the injector can obtain a WindowManager,
 * fetching the Context from its provider only when get() runs.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;
import android.view.WindowManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that provides the WindowManager from SystemServiceModule.
 */
public final class WindowManagerFactory implements Factory<WindowManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  public WindowManagerFactory(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<WindowManager> create(
      SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new WindowManagerFactory(module, contextProvider);
  }

  @Override
  public WindowManager get() {
    // The WindowManager is looked up from the Context the provider returns at each call. A null
    // lookup result throws NullPointerException with this message.
    return checkNotNull(module.provideWindowManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
