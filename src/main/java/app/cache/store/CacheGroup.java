/*
 * Keeps the database helpers a subclass passes in and closes each of them when closeAll is called.
 */
package app.cache.store;

import app.storage.BaseDatabase;

public abstract class CacheGroup {

    private final BaseDatabase[] stores;

    public CacheGroup(BaseDatabase... helpers) {
        stores = helpers;
    }

    public void closeAll() {
        for (BaseDatabase helper : stores) {
            helper.close();
        }
    }

}
