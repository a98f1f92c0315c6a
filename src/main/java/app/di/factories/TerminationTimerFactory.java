/*
 * Adapts ServiceTerminationModule.provideTerminationScheduler to Dagger's Factory interface for
 * TimerStarter; each get() returns a new TerminationTimerStarter and needs no other dependencies.
 */
package app.di.factories;

import com.pririrex.guardian.services.termination.TimerStarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TerminationTimerFactory implements Factory<TimerStarter> {
  private final AppComponent.ServiceTerminationModule module;

  public TerminationTimerFactory(AppComponent.ServiceTerminationModule module) {
    this.module = module;
  }

  @Override
  public TimerStarter get() {
    // No providers are involved; the module builds the starter directly, and a null result would
    // throw with the given message.
    return Preconditions.checkNotNull(module.provideTerminationScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TimerStarter> create(AppComponent.ServiceTerminationModule module) {
    return new TerminationTimerFactory(module);
  }
}
