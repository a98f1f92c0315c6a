/*
 * Dagger members injector that sets ServiceManager's sessionState from the provider, the field
 * read by the start and bind gates; instances come from create or the constructor.
 */
package com.pririrex.guardian.services.termination;

import app.data.ApplicationStorage;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServiceManagerMembersInjector implements MembersInjector<ServiceManager> {

    private final Provider<ApplicationStorage> settingsProvider;

    public ServiceManagerMembersInjector(Provider<ApplicationStorage> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<ServiceManager> create(Provider<ApplicationStorage> settingsProvider) {
        return new ServiceManagerMembersInjector(settingsProvider);
    }

    @Override
    public void injectMembers(ServiceManager instance) {
        // A null target fails fast rather than being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.sessionState = settingsProvider.get();
    }

}
