package app.storage;

import android.content.ContentValues;
import android.content.Context;

import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.storage.exception.NoResultException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base class for the data-base tables. All data-base operations are synchronized on one
 * shared lock.
 */
public abstract class BaseDatabase<Self extends BaseDatabase<Self, Model>, Model> implements StorageDatabase.Callback {

    /** The object with which this Repository synchronized its operations. */
    private static final Object LOCK = new Object();

    /**
     * The sql statements that create the tables of the data-base.
     */
    static final String[] SCHEMA =
            {"create table history(_id INTEGER PRIMARY KEY AUTOINCREMENT,LEVEL FLOAT,RATE FLOAT,TIME INTEGER,UTC_OFFSET INTEGER,COL_VIRTUAL_UTC_POSITION INTEGER,GST_ID INTEGER,MAC_ADDRESS TEXT,TIMEZONE TEXT)",
                    "create table settings(_id INTEGER PRIMARY KEY AUTOINCREMENT,TYPE TEXT,KEYNAME TEXT UNIQUE,BOOLEAN_VAL INTEGER,DOUBLE_VAL REAL,INT_VAL INTEGER,STRING_VAL TEXT,BLOB_VAL BLOB)",
                    "create table event(_id INTEGER PRIMARY KEY AUTOINCREMENT,TIME INTEGER,TIME_AT_VIRTUAL_UTC INTEGER,UTC_OFFSET INTEGER,TIMEZONE TEXT,TYPE TEXT,OCCURED_AT_TIME INTEGER,OCCURED_AT_VIRTUAL_UTC INTEGER,IS_DELETED INTEGER,PARENT_ID INTEGER,DURATIONMINS INTEGER,INTENSITY TEXT,INSULIN REAL,INSULINTYPE TEXT,OTHERDESCRIPTION TEXT,CARBCOUNT REAL,HIGHLIMIT INTEGER,LOWLIMIT INTEGER,BLOODGLUCOSE INTEGER,CALIBRATIONSTATUS TEXT)",
                    "create table alerthistory(_id INTEGER PRIMARY KEY AUTOINCREMENT,TYPE TEXT,ACTION TEXT,COL_VIRTUAL_UTC INTEGER,COL_DATE_TIME INTEGER,COL_DATE_TIME_ZONE TEXT,COL_UTC_OFFSET INTEGER,TIMEZONE TEXT,ALERT_UUID INTEGER,GLUCOSE_READING INTEGER,RATE_OF_CHANGE INTEGER,SNOOZE_TIME INTEGER,COL_LIMIT_EXCEEDED INTEGER,SENSOR_CONNECTIONTYPE TEXT,COL_CALIBRATION_TIME_UTC INTEGER,COL_CALIBRATION_TIME INTEGER,COL_CALIBRATION_TIME_ZONE TEXT,COL_CALIBRATION_TIME_UTC_OFFSET INTEGER)",
                    "create table statuses(_id INTEGER PRIMARY KEY AUTOINCREMENT,HISTORY_POINT_ID INTEGER,SENSOR_CONFIGURATION_NEEDED INTEGER,TIME_SYNC_NEEDED INTEGER,SENSOR_IN_INITIALIZATION INTEGER,SENSOR_END_OF_LIFE INTEGER,SERVER_BATTERY_LOW INTEGER,SERVER_BATTERY_DEAD INTEGER,SENSOR_GLUCOSE_ABOVE_VALID_RANGE INTEGER,SENSOR_GLUCOSE_BELOW_VALID_RANGE INTEGER,CALIBRATION_REQUIRED INTEGER,CHANGE_SENSOR_ERROR INTEGER,CHANGE_SENSOR INTEGER,SENSOR_ERROR INTEGER,CHECK_SENSOR_CONNECTION INTEGER,SENSOR_ERROR_ALERT INTEGER,CALIBRATION_PENDING INTEGER)",
                    "create table tracedata (PAGE_NUM INTEGER,VERSION_INFO_BLOB BLOB,TRACE_BLOB BLOB)"};

    /**
     * Emits this database each time onChanged is called.
     */
    private final PublishSubject<Self> changeSubject = PublishSubject.create();

    /** The object responsible for the implementation of database operations. */
    protected final StorageDatabase database;

    /** Sets up the data-base with version 2 of the schema and listens for its changes. */
    public BaseDatabase(Context context, StorageDatabase database) {
        this.database = database;

        // Runs on every construction with the shared SCHEMA and version 2; the version number and
        // the SCHEMA text belong together.
        this.database.postNotification(context, 2, SCHEMA,
                GuardianApplication.getDatabaseConfig());

        // This class never removes the listener, so the database keeps this object reachable.
        database.addListener(this);
    }

    /**
     * Inserts an objects field values into the specified table of the data-base.
     *
     * @param table  - the name of the table in which to insert the object's fields.
     * @param values - the object's field values from the passed content value instance.
     * @return the result of the data-base insertion.
     */
    public long insert(String table, ContentValues values) {
        // LOCK is static, so every subclass and instance shares it, and operations on all tables
        // run one at a time.
        synchronized (LOCK) {
            return database.insert(table, values);
        }
    }

    /**
     * Queries the data-base for data and returns an object representation of it, using the
     * specified row mapper to define it.
     */
    public <T> T queryOne(String table, String[] columns, String selection, String[] selectionArgs,
                          String groupBy, String having, String orderBy, String limit, RowMapper<T> rowMapper)
            throws NoResultException {
        synchronized (LOCK) {
            return database.queryOne(table, columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit, rowMapper);
        }
    }

    @Override
    public void onChanged() {
        // Called by the database after a change; subscribers receive this instance.
        changeSubject.onNext((Self) this);
    }

    @SuppressWarnings("WeakerAccess")
    protected void updateStatus(String table, String whereClause, Long timestamp) {
        // Uses the same shared lock as reads and inserts, so no query observes a half-applied
        // status update.
        synchronized (LOCK) {
            database.updateStatus(table, whereClause, timestamp);
        }
    }

    /**
     * Same as {@link #queryOne}, but returns a list of all results.
     */
    public <T> List<T> queryList(String table, String[] columns, String selection, String[] selectionArgs,
                                 String groupBy, String having, String orderBy, String limit, RowMapper<T> rowMapper)
            throws NoResultException {
        synchronized (LOCK) {
            return database.queryList(table, columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit, rowMapper);
        }
    }

    /**
     * Begins a transaction under the shared lock. The lock is released on return, so it is not
     * held for the length of the transaction.
     */
    public void close() {
        synchronized (LOCK) {
            database.beginTransaction();
        }
    }

    /**
     * Observes the changes of this database.
     */
    public final Observable<Self> observeChanges() {
        return changeSubject
                .startWith((Self) this)
                .debounce(1L, TimeUnit.SECONDS);
    }
}
