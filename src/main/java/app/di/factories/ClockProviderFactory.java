/*
 * Supplies an IntSource from the secure-random module's provideRandomSource, which takes no
 * arguments, so the factory holds only the module and no providers.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.util.IntSource;

public final class ClockProviderFactory implements Factory<IntSource> {

    private final AppComponent.SecureRandomModule module;

    public ClockProviderFactory(AppComponent.SecureRandomModule secureRandomModule) {
        this.module = secureRandomModule;
    }

    public static Factory<IntSource> create(AppComponent.SecureRandomModule secureRandomModule) {
        return new ClockProviderFactory(secureRandomModule);
    }

    @Override
    public IntSource get() {
        // The module is called on every get(); a null result throws NullPointerException rather
        // than being returned.
        IntSource result = module.provideRandomSource();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
