/*
 * Hands out the TerminationScheduler returned by ServiceTerminationModule.provideTerminationTask.
 * It needs no other dependencies, calls the module on each get(), and throws NullPointerException
 * with the fixed message on a null result.
 */
package app.di.factories;

import com.pririrex.guardian.services.termination.TerminationScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TerminationServiceFactory implements Factory<TerminationScheduler> {
  private final AppComponent.ServiceTerminationModule module;

  public TerminationServiceFactory(AppComponent.ServiceTerminationModule module) {
    this.module = module;
  }

  public static Factory<TerminationScheduler> create(AppComponent.ServiceTerminationModule module) {
    return new TerminationServiceFactory(module);
  }

  @Override
  public TerminationScheduler get() {
    return Preconditions.checkNotNull(module.provideTerminationTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
