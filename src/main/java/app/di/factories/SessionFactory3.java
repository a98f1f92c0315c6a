/*
 * Supplies a RecordRepository by passing a HistoryDao and an EventDao to the repository module's
 * provideSyncService. StoreFactory supplies the HistoryDao type and CacheStoreFactory the EventDao
 * type, so this repository depends on both.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.storage.EventDao;
import app.storage.HistoryDao;
import app.cache.store.RecordRepository;

import javax.inject.Provider;

public final class SessionFactory3 implements Factory<RecordRepository> {

    private final AppComponent.RepositoryModule module;
    private final Provider<HistoryDao> historyDaoProvider;
    private final Provider<EventDao> eventDaoProvider;

    /**
     * Keeps both DAO providers unresolved until get() runs.
     */
    public SessionFactory3(AppComponent.RepositoryModule dataModule, Provider<HistoryDao> sessionContext, Provider<EventDao> sessionStore) {
        this.module = dataModule;
        this.historyDaoProvider = sessionContext;
        this.eventDaoProvider = sessionStore;
    }

    public static Factory<RecordRepository> create(AppComponent.RepositoryModule dataModule, Provider<HistoryDao> sessionContext, Provider<EventDao> sessionStore) {
        return new SessionFactory3(dataModule, sessionContext, sessionStore);
    }

    @Override
    public RecordRepository get() {
        // The HistoryDao is fetched before the EventDao on every call; a null result throws
        // NullPointerException.
        RecordRepository result = module.provideSyncService(
                historyDaoProvider.get(), eventDaoProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
