/*
 * Dagger members injector that sets the receiver's package-visible timeSync field from a provider.
 * Each injectMembers call performs a fresh provider lookup, so whether receivers share one
 * retriever depends on the provider's scope.
 */
package com.pririrex.guardian.common.time;

import app.client.core.ui.common.TimeRetriever;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TriggerTimeSyncOnBootReceiverMembersInjector implements MembersInjector<TriggerTimeSyncOnBootReceiver> {
    private final Provider<TimeRetriever> timeSyncProvider;

    public TriggerTimeSyncOnBootReceiverMembersInjector(Provider<TimeRetriever> timeSyncProvider) {
        this.timeSyncProvider = timeSyncProvider;
    }

    public static MembersInjector<TriggerTimeSyncOnBootReceiver> create(Provider<TimeRetriever> timeSyncProvider) {
        return new TriggerTimeSyncOnBootReceiverMembersInjector(timeSyncProvider);
    }

    @Override
    public void injectMembers(TriggerTimeSyncOnBootReceiver instance) {
        // Fails fast with an explicit message on a null target instead of writing a field on null.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.timeSync = this.timeSyncProvider.get();
        }
    }
}
