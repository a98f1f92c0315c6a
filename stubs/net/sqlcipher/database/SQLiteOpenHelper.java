/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper (android-database-sqlcipher
 * 4.4.0). SQLCipher's native library is built for Android, not the JVM, so it cannot load under
 * Robolectric. This replacement keeps only the members the app calls and hands on to Android's
 * own android.database.sqlite.SQLiteOpenHelper, which Robolectric runs. The passphrase is not
 * used (no cipher here); the hook's postKey runs where SQLCipher runs it, when a connection is
 * configured.
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper helper;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                            SQLiteDatabaseHook hook) {
        // The factory argument is dropped, and Android's helper always gets null.
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                if (hook != null) {
                    // Both hook calls run back to back on every configure, with no key set between
                    // them as SQLCipher does.
                    hook.preKey(new SQLiteDatabase(db));
                    hook.postKey(new SQLiteDatabase(db));
                }
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        return new SQLiteDatabase(helper.getWritableDatabase());
    }

    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        return new SQLiteDatabase(helper.getReadableDatabase());
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
