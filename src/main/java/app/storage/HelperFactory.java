/*
 * Builds the SqlHelper through which the app opens its database, so the helper class is chosen by
 * whoever supplies the factory.
 */
package app.storage;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Creates the {@link SqlHelper} that opens the app's database.
 */
public interface HelperFactory {
    /**
     * The arguments pass straight through to the helper; the interface fixes only this signature,
     * not how they are used.
     */
    SqlHelper create(Context context,
                     String name,
                     SQLiteDatabase.CursorFactory factory,
                     int version,
                     String[] createCommands);
}
