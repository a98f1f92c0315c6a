package app.storage;

import android.annotation.SuppressLint;
import android.content.Context;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Helper class to open and query sqlcipherdb
 */
public class SqlHelper extends SQLiteOpenHelper implements SqlCipherHelper {

    private final String[] createStatements;

    private void createEventTable(SQLiteDatabase database) {
        migrateTable(database, "event", "create table event(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TIME INTEGER," +
                "TIME_AT_VIRTUAL_UTC INTEGER," +
                "UTC_OFFSET INTEGER," +
                "TIMEZONE TEXT," +
                "TYPE TEXT," +
                "OCCURED_AT_TIME INTEGER," +
                "OCCURED_AT_VIRTUAL_UTC INTEGER," +
                "IS_DELETED INTEGER," +
                "PARENT_ID INTEGER," +
                "DURATIONMINS INTEGER," +
                "INTENSITY TEXT," +
                "INSULIN REAL," +
                "INSULINTYPE TEXT," +
                "OTHERDESCRIPTION TEXT," +
                "CARBCOUNT REAL," +
                "HIGHLIMIT INTEGER," +
                "LOWLIMIT INTEGER," +
                "BLOODGLUCOSE INTEGER," +
                "CALIBRATIONSTATUS TEXT)");
    }

    /**
     * Rebuilds a table under a new schema: for example "create table event(" becomes "create table
     * temp_table(", rows are copied with SELECT *, the old table is dropped and the copy is
     * renamed back. The query must start with exactly "create table " plus the table name, and
     * SELECT * requires the new schema to have the same column count and order as the old one.
     */
    private void migrateTable(SQLiteDatabase database, String tableName, String createTableQuery) {
        String tempTableName = "temp_table";
        String tempTableQuery = createTableQuery.replace("create table " + tableName, "create table " + tempTableName);
        database.execSQL(tempTableQuery);
        database.execSQL("INSERT INTO " + tempTableName + " SELECT * FROM " + tableName);
        database.execSQL(String.format("DROP TABLE IF EXISTS %s", tableName));
        database.execSQL("ALTER TABLE " + tempTableName + " RENAME TO " + tableName);
    }

    public SqlHelper(Context context,
                     String name,
                     SQLiteDatabase.CursorFactory cursorFactory,
                     int databaseVersion,
                     String[] createCommands) {
        super(context, name, cursorFactory, databaseVersion, new SQLiteDatabaseHook() {
            @Override
            public void preKey(SQLiteDatabase sqLiteDatabase) {

            }

            @Override
            @SuppressLint("ApplySharedPref")
            public void postKey(SQLiteDatabase sqLiteDatabase) {
                // A missing key defaults to 0, so the first open that finds no stored counter runs
                // the migration.
                int migrationCount = GuardianApplication.getPreferences().getInt("LAST_CIPHER_MIGRATION_COUNT", 0);
                if (migrationCount < 1) {
                    sqLiteDatabase.rawExecSQL("PRAGMA cipher_migrate");
                    AppLog.logDebug("SQLHelper", "Cipher migration finished successfully");
                    // commit writes synchronously, so the counter is stored before the open
                    // continues.
                    GuardianApplication.getPreferences().edit().putInt("LAST_CIPHER_MIGRATION_COUNT", 1).commit();
                } else {
                    AppLog.logDebug("SQLHelper", "Cipher migration is not needed");
                }
            }
        });
        // Copied so later changes to the caller's array cannot alter the schema.
        this.createStatements = createCommands.clone();
    }

    @Override
    public void init(Context context) {
        SQLiteDatabase.loadLibs(context);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        for (String stmt : createStatements) {
            sqLiteDatabase.execSQL(stmt);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean isUpgradePerformed = false;

        // Only an upgrade starting from version 1 is handled; for example 2 to 3 reaches the throw
        // below.
        if (oldVersion == 1) {
            isUpgradePerformed = true;
            AppLog.logDebug("SQLHelper", "OnUpgrade, updating the event table data type");
            createEventTable(db);
        }

        if (!isUpgradePerformed) {
            throw new RuntimeException("Database version is changed, but no schema upgrade is performed!");
        }
    }
}
