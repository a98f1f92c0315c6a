/*
 * Supplies an EventDao by passing a Context and a StorageDatabase to the repository module's
 * provideDatabaseSyncer. RepositoryFactory supplies the StorageDatabase type, so this DAO sits
 * downstream of it.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.storage.EventDao;
import app.storage.StorageDatabase;

import javax.inject.Provider;

public final class CacheStoreFactory implements Factory<EventDao> {

    private final AppComponent.RepositoryModule module;
    private final Provider<Context> contextProvider;
    private final Provider<StorageDatabase> storageDatabaseProvider;

    /**
     * Only keeps the providers, so the database is not touched until get() is called.
     */
    public CacheStoreFactory(AppComponent.RepositoryModule cache, Provider<Context> builder, Provider<StorageDatabase> sQLiteOpenHelper) {
        this.module = cache;
        this.contextProvider = builder;
        this.storageDatabaseProvider = sQLiteOpenHelper;
    }

    public static Factory<EventDao> create(AppComponent.RepositoryModule cache, Provider<Context> builder, Provider<StorageDatabase> sQLiteOpenHelper) {
        return new CacheStoreFactory(cache, builder, sQLiteOpenHelper);
    }

    @Override
    public EventDao get() {
        // Context is fetched before StorageDatabase on each call; a null result makes checkNotNull
        // throw NullPointerException instead of returning it.
        EventDao result = module.provideDatabaseSyncer(
                contextProvider.get(), storageDatabaseProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
