/*
 * Adapts ServiceTerminationModule.provideTerminationService to Dagger's Factory interface for
 * TerminationCanceller. Each get() resolves the TerminationScheduler and returns either that same
 * object, if it implements TerminationCanceller, or a lambda that ignores cancellation, so the
 * result is never null.
 */
package app.di.factories;

import com.pririrex.guardian.services.termination.TerminationCanceller;
import com.pririrex.guardian.services.termination.TerminationScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TerminationServiceFactory2 implements Factory<TerminationCanceller> {
  private final AppComponent.ServiceTerminationModule module;

  private final Provider<TerminationScheduler> terminationProvider;

  public TerminationServiceFactory2(
      AppComponent.ServiceTerminationModule module,
      Provider<TerminationScheduler> terminationProvider) {
    this.module = module;
    this.terminationProvider = terminationProvider;
  }

  @Override
  public TerminationCanceller get() {
    // Whichever branch the module takes, a non-null canceller comes back, so the null check only
    // guards future changes to the module method.
    return Preconditions.checkNotNull(module.provideTerminationService(terminationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TerminationCanceller> create(
      AppComponent.ServiceTerminationModule module,
      Provider<TerminationScheduler> terminationProvider) {
    return new TerminationServiceFactory2(module, terminationProvider);
  }
}
