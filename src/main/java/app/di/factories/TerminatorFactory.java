/*
 * Supplies a ForegroundChecker from the termination module's no-argument
 * provideTerminationHandler, so no providers are needed.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.services.termination.ForegroundChecker;

public final class TerminatorFactory implements Factory<ForegroundChecker> {

    private final AppComponent.TerminationModule module;

    public TerminatorFactory(AppComponent.TerminationModule terminationModule) {
        this.module = terminationModule;
    }

    public static Factory<ForegroundChecker> create(AppComponent.TerminationModule terminationModule) {
        return new TerminatorFactory(terminationModule);
    }

    @Override
    public ForegroundChecker get() {
        // The module is called on every get(); a null result makes checkNotNull throw
        // NullPointerException instead of returning it.
        ForegroundChecker result = module.provideTerminationHandler();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
