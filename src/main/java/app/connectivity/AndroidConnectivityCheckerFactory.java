/*
 * Dagger factory that builds an AndroidConnectivityChecker on each get(), using the Context the
 * provider returns at that moment; create wraps the constructor.
 */
package app.connectivity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidConnectivityCheckerFactory implements Factory<AndroidConnectivityChecker> {
    private final Provider<Context> contextProvider;

    public AndroidConnectivityCheckerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static Factory<AndroidConnectivityChecker> create(Provider<Context> contextProvider) {
        return new AndroidConnectivityCheckerFactory(contextProvider);
    }

    @Override
    public AndroidConnectivityChecker get() {
        // Each call makes a new checker, so no instance is shared.
        return new AndroidConnectivityChecker(contextProvider.get());
    }
}
