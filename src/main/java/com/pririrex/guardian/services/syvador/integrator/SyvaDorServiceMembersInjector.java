/*
 * Dagger members injector for SyvaDorService: create or the constructor stores one provider per
 * injected field, and injectMembers later copies a value from each provider into the matching
 * package-visible field of a service instance.
 */
package com.pririrex.guardian.services.syvador.integrator;

import app.client.core.cloud.syvador.GM3MessageFactory;
import app.client.core.cloud.syvador.GM3MessageSource;
import app.data.AlertSettings;
import app.data.SyvaDorStorage;
import app.cache.store.TraceDataStore;

import com.pririrex.guardian.common.time.TimeSource;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the six injected fields of SyvaDorService from their providers. Each injection calls
 * get() once per field, and whether that yields a new object depends on the provider's scope.
 */
public final class SyvaDorServiceMembersInjector implements MembersInjector<SyvaDorService> {
    /**
     * Each provider feeds the service field whose name it shares, not the field of the same type
     * under another name.
     */
    private final Provider<GM3MessageFactory> uploaderProvider;
    private final Provider<GM3MessageSource> snapshotSourceProvider;
    private final Provider<AlertSettings> messageSourceProvider;
    private final Provider<SyvaDorStorage> dataRepositoryProvider;
    private final Provider<TraceDataStore> traceStoreProvider;
    private final Provider<TimeSource> settingsStoreProvider;

    /**
     * The providers are only stored here; none is asked for a value until injectMembers runs.
     */
    public SyvaDorServiceMembersInjector(Provider<GM3MessageFactory> uploaderProvider, Provider<GM3MessageSource> snapshotSourceProvider, Provider<AlertSettings> messageSourceProvider, Provider<SyvaDorStorage> dataRepositoryProvider, Provider<TraceDataStore> traceStoreProvider, Provider<TimeSource> settingsStoreProvider) {
        this.uploaderProvider = uploaderProvider;
        this.snapshotSourceProvider = snapshotSourceProvider;
        this.messageSourceProvider = messageSourceProvider;
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.traceStoreProvider = traceStoreProvider;
        this.settingsStoreProvider = settingsStoreProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<SyvaDorService> create(Provider<GM3MessageFactory> uploaderProvider, Provider<GM3MessageSource> snapshotSourceProvider, Provider<AlertSettings> messageSourceProvider, Provider<SyvaDorStorage> dataRepositoryProvider, Provider<TraceDataStore> traceStoreProvider, Provider<TimeSource> settingsStoreProvider) {
        return new SyvaDorServiceMembersInjector(uploaderProvider, snapshotSourceProvider, messageSourceProvider, dataRepositoryProvider, traceStoreProvider, settingsStoreProvider);
    }

    @Override
    public void injectMembers(SyvaDorService instance) {
        // Null is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are set in declaration order; if a provider throws, the fields before it are
            // already assigned and the rest keep their old values.
            instance.uploader = uploaderProvider.get();
            instance.snapshotSource = snapshotSourceProvider.get();
            instance.messageSource = messageSourceProvider.get();
            instance.dataRepository = dataRepositoryProvider.get();
            instance.traceStore = traceStoreProvider.get();
            instance.settingsStore = settingsStoreProvider.get();
        }
    }

}
