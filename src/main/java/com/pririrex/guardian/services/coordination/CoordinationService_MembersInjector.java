/*
 * Copies a RecordRepository and a BleStorage from their Providers into CoordinationService's
 * fields, which is why those fields are package-private. create is a static factory for the same
 * constructor.
 */
package com.pririrex.guardian.services.coordination;

import app.cache.store.RecordRepository;
import app.data.BleStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills CoordinationService's injected fields from providers.
 */
public final class CoordinationService_MembersInjector implements MembersInjector<CoordinationService> {
    private final Provider<RecordRepository> recordRepositoryProvider;
    private final Provider<BleStorage> bleStorageProvider;

    public CoordinationService_MembersInjector(Provider<RecordRepository> recordRepositoryProvider, Provider<BleStorage> bleStorageProvider) {
        this.recordRepositoryProvider = recordRepositoryProvider;
        this.bleStorageProvider = bleStorageProvider;
    }

    public static MembersInjector<CoordinationService> create(Provider<RecordRepository> recordRepositoryProvider, Provider<BleStorage> bleStorageProvider) {
        return new CoordinationService_MembersInjector(recordRepositoryProvider, bleStorageProvider);
    }

    @Override
    public void injectMembers(final CoordinationService instance) {
        // Fails fast on a null target before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both providers are asked on every call, in this order; whether they hand back shared
        // instances depends on their scope.
        instance.recordRepository = recordRepositoryProvider.get();
        instance.bleStorage = bleStorageProvider.get();
    }
}
