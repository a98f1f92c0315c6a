/*
 * Supplies a ChainedWhitelistChecker from the whitelist module's no-argument
 * provideWhitelistChecker, so the factory holds only the module.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;

public final class WhitelistFactory implements Factory<ChainedWhitelistChecker> {

    private final AppComponent.WhitelistModule module;

    public WhitelistFactory(AppComponent.WhitelistModule whitelistModule) {
        this.module = whitelistModule;
    }

    public static Factory<ChainedWhitelistChecker> create(AppComponent.WhitelistModule whitelistModule) {
        return new WhitelistFactory(whitelistModule);
    }

    @Override
    public ChainedWhitelistChecker get() {
        // Each get() calls the module again rather than caching; a null result throws
        // NullPointerException.
        ChainedWhitelistChecker result = module.provideWhitelistChecker();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
