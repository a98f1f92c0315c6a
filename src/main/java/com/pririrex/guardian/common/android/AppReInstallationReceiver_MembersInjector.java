/*
 * A Dagger members injector for the reinstall receiver: create builds it from one provider, and
 * injectMembers writes that provider's value into the package-private field.
 */
package com.pririrex.guardian.common.android;

import app.data.ApplicationStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills AppReInstallationReceiver's injected fields from providers.
 */
public final class AppReInstallationReceiver_MembersInjector implements MembersInjector<AppReInstallationReceiver> {
    private final Provider<ApplicationStorage> applicationStorageProvider;

    /**
     * The constructor only stores the provider; nothing is fetched until injectMembers runs.
     */
    public AppReInstallationReceiver_MembersInjector(Provider<ApplicationStorage> applicationStorageProvider) {
        this.applicationStorageProvider = applicationStorageProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<AppReInstallationReceiver> create(Provider<ApplicationStorage> applicationStorageProvider) {
        return new AppReInstallationReceiver_MembersInjector(applicationStorageProvider);
    }

    @Override
    public void injectMembers(final AppReInstallationReceiver instance) {
        // A null receiver fails here with a clear message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call fetches a value from the provider again.
        instance.applicationStorage = applicationStorageProvider.get();
    }
}
