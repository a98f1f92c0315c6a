/*
 * Dagger members injector that sets the presenter of an AlertSettingsSubFragment from the
 * AlertSettings provider. It calls get on each injection, and create is the factory method for it.
 */
package com.pririrex.guardian.ui.activities.settings;

import app.data.AlertSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubFragmentInjector implements MembersInjector<AlertSettingsSubFragment> {

    private final Provider<AlertSettings> provider;

    public SubFragmentInjector(Provider<AlertSettings> provider) {
        this.provider = provider;
    }

    public static MembersInjector<AlertSettingsSubFragment> create(
            Provider<AlertSettings> provider)
    {
        return new SubFragmentInjector(provider);
    }

    @Override
    public void injectMembers(AlertSettingsSubFragment instance) {
        // A null fragment throws NullPointerException instead of being injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.provider.get();
        }
    }

}
