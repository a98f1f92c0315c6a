/*
 * Dagger members injector for AppTerminationService that sets settings and clock from their
 * providers, both needed by onStartJob and computeDelay.
 */
package com.pririrex.guardian.services.termination;

import app.data.BleStorage;

import com.pririrex.guardian.common.time.TimeSource;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServiceMembersInjector implements MembersInjector<AppTerminationService> {
    private final Provider<BleStorage> settingsProvider;
    private final Provider<TimeSource> clockProvider;

    public ServiceMembersInjector(Provider<BleStorage> settingsProvider,
                                  Provider<TimeSource> clockProvider) {
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
    }

    public static MembersInjector<AppTerminationService> create(Provider<BleStorage> settingsProvider,
                                                                Provider<TimeSource> clockProvider) {
        return new ServiceMembersInjector(settingsProvider, clockProvider);
    }

    @Override
    public void injectMembers(AppTerminationService instance) {
        // A null target fails fast with NullPointerException rather than being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call takes a value from the provider's get; whether that value is shared across
        // calls depends on how the provider is bound.
        instance.settings = settingsProvider.get();
        instance.clock = clockProvider.get();
    }
}
