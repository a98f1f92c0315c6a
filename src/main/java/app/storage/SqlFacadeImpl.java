package app.storage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.storage.exception.NoResultException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import app.connectivity2.ConnectionChecker;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

/**
 * class to perform insert, query and update operation on sqlcipher
 */
public class SqlFacadeImpl implements StorageDatabase, ConnectionChecker {

    /**
     * Shared by every instance together with helper and passphrase, so all facades use one
     * database and serialize writes, checksum updates and integrity checks on this single monitor.
     */
    private static final Object lock = new Object();
    private final Context context;
    private final SharedPreferences prefs;
    private static String passphrase;
    /**
     * Set once under the lock in postNotification, which must run before any other method because
     * they all dereference it. Volatile so reads outside the lock, such as queries, see the
     * published helper.
     */
    private static volatile SqlCipherHelper helper;
    private final HelperFactory helperFactory;
    private Callback listener;

    public SqlFacadeImpl(Context context, HelperFactory helperFactory) {
        this.context = context;
        this.helperFactory = helperFactory;
        prefs = GuardianApplication.getPreferences();
    }

    /**
     * creates sql helper instance
     *
     * @param context context
     */
    private void openHelper(Context context, String[] createCommands, int databaseVersion) {
        // Creates only on the first call; later calls keep the existing helper and ignore a new
        // version or new create commands.
        if (helper == null) {
            helper = helperFactory.create(context, "com.pririrex.guardian.db", null, databaseVersion, createCommands);
        }
    }

    /**
     * logs exception
     *
     * @param e Exception thrown during sql transaction
     */
    private void logError(Exception e) {
        AppLog.logDebug(BaseDatabase.class.getSimpleName(), e.getMessage());
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Save checksum to prefs
     */
    @SuppressLint("ApplySharedPref")
    private void saveChecksum() {
        try {
            // The whole file is hashed again after every write. commit() rather than apply() puts
            // the value on disk before the lock is released, so isConnected compares against the
            // state left by the last write. A failed commit is only logged.
            String checksum = computeChecksum();
            if (!prefs.edit().putString("checksum_db", checksum).commit()) {
                AppLog.logDebug("SQLFacadeImpl", "saveDataBaseFileChecksum: commit failed! checksum: " + checksum);
            }
        } catch (IOException ex) {
            AppLog.logErrorWithStack("SQLFacadeImpl", "Database Checksum, fail to calculate. ", ex);
        }
    }

    /**
     * method to insert record in db
     *
     * @param tableName table name
     * @param values    record to be inserted
     * @return insert status
     */
    @Override
    public long insert(String tableName, ContentValues values) {
        // -1 is returned when the write throws, matching the failure value replace itself returns.
        long result = -1;
        synchronized (lock) {
            SQLiteDatabase database = helper.getWritableDatabase(passphrase);
            try {
                // replace rather than insert, so a row that conflicts with a unique key is
                // rewritten instead of rejected.
                result = database.replace(tableName, null, values);
            } catch (IllegalStateException | SQLException ex) {
                logError(ex);
            } finally {
                saveChecksum();
                notifyListener();
            }
        }
        return result;
    }

    /**
     * method to query record
     *
     * @param tableName     table name
     * @param selectColumns columns to be selected
     * @param whereClause   where condition to be executed
     * @param whereArgs     selection Args
     * @param groupBy       group by value
     * @param having        having stmt
     * @param orderBy       order by value
     * @param limit         limit
     * @param mapper        RowMapper instance
     * @param <T>           pojo
     * @return result
     */
    @Override
    public <T> T queryOne(String tableName, String[] selectColumns, String whereClause, String[] whereArgs, String groupBy, String having, String orderBy, String limit, RowMapper<T> mapper) throws NoResultException {
        SQLiteDatabase database = helper.getReadableDatabase(passphrase);
        try (Cursor cursor = database.query(tableName, selectColumns, whereClause, whereArgs, groupBy, having, orderBy, limit)) {
            // Only the first row is mapped; an empty result raises NoResultException.
            if (cursor != null && cursor.moveToNext()) {
                return mapper.mapRow(cursor);
            } else {
                throw new NoResultException();
            }
        } catch (SQLException | SQLiteException ex) {
            logError(ex);
            return null;
        }
    }

    /**
     * Closes the writable and the readable database connections.
     */
    @Override
    public void beginTransaction() {
        // Each connection is opened only to be closed, leaving both closed; endTransaction relies
        // on this before deleting the file.
        SQLiteDatabase writableDatabase = helper.getWritableDatabase(passphrase);
        writableDatabase.close();
        SQLiteDatabase readableDatabase = helper.getReadableDatabase(passphrase);
        readableDatabase.close();
    }

    /**
     * creates database instance if null
     *
     * @param context context
     */
    @Override
    public void postNotification(Context context, int databaseVersion, String[] createCommands, String passphrase) {
        synchronized (lock) {
            // A second call keeps the first passphrase, version and create commands.
            if (helper != null) {
                return;
            }

            // Stored before the helper is opened because every later get*Database call keys the
            // database with it.
            SqlFacadeImpl.passphrase = passphrase;
            openHelper(context, createCommands, databaseVersion);
            // Loads the SQLCipher native libraries, which must happen before the first open.
            helper.init(context);
        }
    }

    @Override
    public void addListener(Callback listener) {
        // Only one listener is held; a new call replaces the previous one. It is notified on the
        // writing thread while the lock is held.
        this.listener = listener;
    }

    /**
     * method to delete the records whose column matches the given value
     *
     * @param tableName  table name
     * @param columnName column name
     * @param timestamp  value to match
     */
    @Override
    public void updateStatus(String tableName, String columnName, Long timestamp) {
        synchronized (lock) {
            SQLiteDatabase database = helper.getWritableDatabase(passphrase);
            try {
                // The value is bound as text; a null timestamp binds the string "null".
                database.delete(tableName, columnName + "=?", new String[]{String.valueOf(timestamp)});
            } catch (SQLException e) {
                logError(e);
            } finally {
                saveChecksum();
                notifyListener();
            }
        }
    }

    /**
     * function to return a list of mapped rows
     *
     * @param tableName     table name
     * @param selectColumns column to be selected
     * @param whereClause   where condition if any
     * @param arguments     string arguments
     * @param groupBy       group by
     * @param having        having condition
     * @param orderBy       order by value
     * @param limit         query limit
     * @param mapper        mapper
     * @param <T>           row type
     * @return list of mapped rows
     */
    @Override
    public <T> List<T> queryList(String tableName, String[] selectColumns, String whereClause, String[] arguments, String groupBy, String having, String orderBy, String limit, RowMapper<T> mapper) throws NoResultException {
        SQLiteDatabase database = helper.getReadableDatabase(passphrase);
        List<T> results = new ArrayList<>();
        try (Cursor cursor = database.query(tableName, selectColumns, whereClause, arguments, groupBy, having, orderBy, limit)) {
            // Only a null cursor raises NoResultException; an empty cursor yields an empty list.
            if (cursor == null) {
                throw new NoResultException();
            }
            while (cursor.moveToNext()) {
                results.add(mapper.mapRow(cursor));
            }
        } catch (SQLException e) {
            // Rows mapped before the error are still returned.
            logError(e);
        }
        return results;
    }

    /**
     * Removes the stored checksum, closes and deletes the database.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public void endTransaction() {
        // Removed first so that, after the file is recreated, isConnected finds no stored checksum
        // rather than a mismatch.
        prefs.edit().remove("checksum_db").commit();
        beginTransaction();
        context.deleteDatabase("com.pririrex.guardian.db");
    }

    /**
     * Compares the stored checksum with the checksum of the current database file.
     */
    @Override
    public boolean isConnected() {
        synchronized (lock) {
            try {
                String savedChecksum = prefs.getString("checksum_db", "");
                // No saved checksum, either none stored yet or removed by endTransaction, counts
                // as intact.
                if (!savedChecksum.isEmpty()) {
                    // Most read errors give an empty string here, which never equals a non-empty
                    // saved value, so they report false.
                    String currentChecksum = computeChecksum();
                    if (savedChecksum.equals(currentChecksum)) {
                        AppLog.logDebug("SQLFacadeImpl", "isIntegrityOk: checksum are equal!");
                        return true;
                    } else {
                        AppLog.logDebug("SQLFacadeImpl", "isIntegrityOk: checksum not equal :(");
                        AppLog.logDebug("SQLFacadeImpl", "isIntegrityOk: saved checksum: " + savedChecksum);
                        AppLog.logDebug("SQLFacadeImpl", "isIntegrityOk: current checksum: " + currentChecksum);
                        return false;
                    }
                } else {
                    AppLog.logDebug("SQLFacadeImpl", "isIntegrityOk: checksum is empty");
                }
                return true;
            } catch (IOException ex) {
                AppLog.logErrorWithStack("SQLFacadeImpl", "Database failed to check integrity", ex);
            }
            return false;
        }
    }

    /**
     * SHA-1 of the database file as a hex string; empty if it could not be calculated.
     */
    public String computeChecksum() throws IOException {
        StringBuilder computedDatabaseChecksum = new StringBuilder();
        FileInputStream fis = null;
        try {
            File databaseFile = new File(context.getDatabasePath("com.pririrex.guardian.db").getPath());
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            fis = new FileInputStream(databaseFile);
            // Read in 1024-byte chunks so the whole file is never held in memory.
            byte[] dataBytes = new byte[1024];

            int nread;
            while ((nread = fis.read(dataBytes)) != -1) {
                md.update(dataBytes, 0, nread);
            }

            byte[] dbBytes = md.digest();
            for (byte dbByte : dbBytes) {
                // Adding 0x100 forces three hex digits and substring drops the leading 1, keeping
                // a leading zero: 0x0a gives 0x10a, "10a", then "0a". The 20 SHA-1 bytes give 40
                // characters.
                computedDatabaseChecksum.append(Integer.toString((dbByte & 0xff) + 0x100, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException | IOException e) {
            AppLog.logErrorWithStack("SQLFacadeImpl", "Database Checksum, fail to calculate. ", e);
        } finally {
            if (fis != null) {
                // close() can throw, and that is the only IOException this method lets escape.
                fis.close();
            } else {
                AppLog.logDebug("SQLFacadeImpl", "getDatabaseFileChecksum: Something is very wrong");
            }
        }
        return computedDatabaseChecksum.toString();
    }
}
