/*
 * Defines the storage operations the DAOs delegate to: transactions, inserts returning a row id,
 * queries whose rows are turned into objects by a RowMapper, change listeners and notifications.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;

import com.pririrex.guardian.storage.exception.NoResultException;

import java.util.List;

public interface StorageDatabase  {

    /** Told after every write. */
    interface Callback {
        void onChanged();
    }

    void beginTransaction();

    void endTransaction();

    /**
     * Returns the id of the inserted row; EventDao and SettingsDao pass it straight back to their
     * callers.
     */
    long insert(String tableName, ContentValues values);

    void postNotification(Context context, int notificationId, String[] formatArgs, String notification);

    <T> List<T> queryList(String tableName, String[] columns, String selection, String[] selectionArgs,
                          String groupBy, String having, String orderBy, String limit, RowMapper<T> mapper)
            throws NoResultException;

    <T > T queryOne(String tableName, String[] columns, String selectionClause, String[] selectionArgs,
                       String groupBy, String having, String orderBy, String limit, RowMapper<T> mapper)
            throws NoResultException;
    void addListener(Callback callback);

    void updateStatus(String tableName, String parentIds, Long status);

}
