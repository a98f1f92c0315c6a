/*
 * Supplies a Handler from HandlerModule, which binds it to the main looper. There are no
 * providers, and every get() creates a new Handler.
 */
package app.di.ui;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerFactory implements Factory<Handler> {
  private final ActivityComponent.HandlerModule module;

  public HandlerFactory(ActivityComponent.HandlerModule module) {
    this.module = module;
  }

  public static Factory<Handler> create(ActivityComponent.HandlerModule module) {
    return new HandlerFactory(module);
  }

  @Override
  public Handler get() {
    Handler result = module.provideHandler();
    // Throws if the module ever returns null.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
