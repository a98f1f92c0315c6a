/*
 * Copies a TimeRetriever from a Provider into TimeChangeListener's package-private timeSync field,
 * which is why that field cannot be private.
 */
package com.pririrex.guardian.common.android;

import app.client.core.ui.common.TimeRetriever;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills TimeChangeListener's injected fields from providers.
 */
public final class TimeChangeListener_MembersInjector implements MembersInjector<TimeChangeListener> {
    private final Provider<TimeRetriever> timeSyncProvider;

    public TimeChangeListener_MembersInjector(Provider<TimeRetriever> timeSyncProvider) {
        this.timeSyncProvider = timeSyncProvider;
    }

    public static MembersInjector<TimeChangeListener> create(Provider<TimeRetriever> timeSyncProvider) {
        return new TimeChangeListener_MembersInjector(timeSyncProvider);
    }

    @Override
    public void injectMembers(final TimeChangeListener instance) {
        // A null target fails fast here instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every call, so whether the same TimeRetriever comes back
        // depends on its scope.
        instance.timeSync = timeSyncProvider.get();
    }
}
