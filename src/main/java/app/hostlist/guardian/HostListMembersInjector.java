/*
 * Dagger members injector that fills GuardianHostList's settings field from the provider, fetching
 * a value on each injection.
 */
package app.hostlist.guardian;

import app.data.SyvaDorStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HostListMembersInjector implements MembersInjector<GuardianHostList> {
    private final Provider<SyvaDorStorage> settingsProvider;

    public HostListMembersInjector(Provider<SyvaDorStorage> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<GuardianHostList> create(Provider<SyvaDorStorage> settingsProvider) {
        return new HostListMembersInjector(settingsProvider);
    }

    @Override
    public void injectMembers(GuardianHostList instance) {
        // Rejects a null target with a NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Writes the package-private field directly, so this injector must stay in
        // GuardianHostList's package.
        instance.settings = settingsProvider.get();
    }
}
