/*
 * Supplies a TimeFormatter by passing the Context from contextProvider to
 * MainComponent.ContextModule.provideUiHelper. Each get() builds a new TimeFormatter around
 * whatever Context the provider returns at that moment.
 */
package app.di.ui;

import android.content.Context;

import com.pririrex.guardian.ui.common.TimeFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextViewFactory implements Factory<TimeFormatter> {
  private final MainComponent.ContextModule module;

  private final Provider<Context> contextProvider;

  public ContextViewFactory(MainComponent.ContextModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<TimeFormatter> create(MainComponent.ContextModule module,
      Provider<Context> contextProvider) {
    return new ContextViewFactory(module, contextProvider);
  }

  @Override
  public TimeFormatter get() {
    TimeFormatter result = module.provideUiHelper(contextProvider.get());
    // checkNotNull rejects a null module result by throwing NullPointerException with this
    // message.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
