package app.storage;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Provides methods for accessing the SqlCipher database.
 */
interface SqlCipherHelper {

    /** Initializes the database connection. */
    void init(Context context);

    /**
     * Gets a writable copy of the database.
     *
     * @param passphrase the database passphrase
     */
    SQLiteDatabase getWritableDatabase(String passphrase);

    /**
     * Gets a readable copy of the database.
     *
     * @param passphrase the database passphrase
     */
    SQLiteDatabase getReadableDatabase(String passphrase);
}
