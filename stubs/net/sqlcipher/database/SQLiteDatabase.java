/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (android-database-sqlcipher 4.4.0).
 * SQLCipher's native library is built for Android, not the JVM, so it cannot load under
 * Robolectric. This replacement keeps only the members the app calls and hands each on to
 * Android's own android.database.sqlite.SQLiteDatabase, which Robolectric runs. The file is not
 * encrypted: there is no cipher here, so keys and cipher pragmas have no effect.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Each instance only wraps an Android database, and unlike SQLCipher's class it has no key,
 * rawQuery or transaction members.
 */
public class SQLiteDatabase {

    /** Only the type is used; the app always passes null. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /** Nothing to load: Android's SQLite is already there. */
    public static void loadLibs(Context context) {
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    /** Used for cipher pragmas, which plain SQLite ignores. */
    public void rawExecSQL(String sql) {
        database.execSQL(sql);
    }

    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        return database.replace(table, nullColumnHack, initialValues);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    public void close() {
        database.close();
    }
}
