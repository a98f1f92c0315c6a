package app.storage;

import android.content.ContentValues;
import android.content.Context;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorType;
import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.AlertHistory;

import java.util.EnumSet;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Instant;

/**
 * Manages retrieving and storing of {@link AlertHistory} objects.
 */
public class AlertHistoryRepository extends DateTimeDao<AlertHistoryRepository, AlertHistory> {
    /** The columns returned by the alert history queries. */
    private static final String[] COLUMNS = {
            "_id",
            "TYPE",
            "ACTION",
            "COL_VIRTUAL_UTC",
            "COL_DATE_TIME",
            "COL_DATE_TIME_ZONE",
            "COL_UTC_OFFSET",
            "SENSOR_CONNECTIONTYPE",
            "COL_CALIBRATION_TIME_UTC",
            "COL_CALIBRATION_TIME",
            "COL_CALIBRATION_TIME_ZONE",
            "COL_CALIBRATION_TIME_UTC_OFFSET",
            "SNOOZE_TIME",
            "RATE_OF_CHANGE",
            "GLUCOSE_READING",
            "ALERT_UUID",
            "COL_LIMIT_EXCEEDED",
    };

    /** A row mapper to use for mapping rows into {@link AlertHistory} objects. */
    private final RowMapper<AlertHistory> ROW_MAPPER = cursor -> {
        // Columns are read by name, so their order in COLUMNS does not matter. Every name read
        // must appear in COLUMNS, or getColumnIndex returns -1.
        AlertHistory alertHistory = new AlertHistory();

        // Enum valueOf throws for a null or unknown name, so every row needs valid ACTION and TYPE
        // text.
        alertHistory.setAction(AlertHistory.AlertAction.valueOf(cursor.getString(
                cursor.getColumnIndex("ACTION"))));

        alertHistory.setAlertType(AlertType.valueOf(cursor.getString(
                cursor.getColumnIndex("TYPE"))));

        // Pairs with insert, which writes SNOOZE_TIME only for SNOOZED entries.
        alertHistory.setDuration(Duration.millis(cursor.getInt(
                cursor.getColumnIndex("SNOOZE_TIME"))));

        alertHistory.setId(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))));

        // Pairs with insert, which writes getEndTime into ALERT_UUID. The column names do not
        // match the fields, so keep reader and writer in step.
        alertHistory.setEndTime(cursor.getLong(cursor.getColumnIndex("ALERT_UUID")));

        // insert stores -1 when there is no start time, so such rows read back as -1 rather than
        // null.
        alertHistory.setStartTime(Long.valueOf(cursor.getLong(cursor.getColumnIndex("GLUCOSE_READING"))));

        // Column names are passed as virtual UTC, date-time, zone and offset, the same order
        // insert uses for writeDateTime.
        alertHistory.setTriggerTime(readDateTime(cursor, "COL_VIRTUAL_UTC", "COL_DATE_TIME",
                "COL_DATE_TIME_ZONE", "COL_UTC_OFFSET"));

        // Only TRANSMITTER_CONNECTED rows are given a sensor type by insert. Other rows may have
        // none, which valueOf would reject.
        if (alertHistory.getAlertType().equals(AlertType.TRANSMITTER_CONNECTED)) {
            alertHistory.setSensorType(SensorType.valueOf(cursor.getString(
                    cursor.getColumnIndex("SENSOR_CONNECTIONTYPE"))));
        }

        // Only calibrate-reminder rows read the cleared time; insert writes it whenever a cleared
        // time is set.
        if (alertHistory.getAlertType().equals(AlertType.CALIBRATE_REMINDER)) {
            alertHistory.setClearedTime(readDateTime(cursor, "COL_CALIBRATION_TIME_UTC",
                    "COL_CALIBRATION_TIME", "COL_CALIBRATION_TIME_ZONE",
                    "COL_CALIBRATION_TIME_UTC_OFFSET"));
        }

        // The ack time is read only for the five glucose-limit and rate alert types.
        if (EnumSet.of(AlertType.HIGH_SG, AlertType.LOW_SG, AlertType.URGENT_LOW_SG, AlertType.RISE,
                AlertType.FALL).contains(alertHistory.getAlertType())) {
            alertHistory.setAckTime(cursor.getLong(cursor.getColumnIndex("COL_LIMIT_EXCEEDED")));
        }

        // Read for every row, although insert writes a level only when one is set.
        alertHistory.setLevel(Double.valueOf(cursor.getDouble(cursor.getColumnIndex("RATE_OF_CHANGE"))));

        return alertHistory;
    };

    /**
     * Creates the alert history repository on the given data-base.
     *
     * @param database - the data-base holding the alert history table.
     */
    public AlertHistoryRepository(Context context, StorageDatabase database) {
        super(context, database);
    }

    /**
     * Inserts an alert history archive entry into the data-base.
     *
     * @param alertHistory - the alert history.
     * @return the ID of the new archived alert history.
     */
    public long insert(AlertHistory alertHistory) {
        // Columns left out of these values stay NULL in the new row.
        ContentValues historyContentValues = new ContentValues();
        historyContentValues.put("TYPE", alertHistory.getAlertType().name());
        historyContentValues.put("ACTION", alertHistory.getAction().name());

        writeDateTime(historyContentValues, alertHistory.getTriggerTime(), "COL_VIRTUAL_UTC",
                "COL_DATE_TIME", "COL_DATE_TIME_ZONE", "COL_UTC_OFFSET");

        // With no id given, AUTOINCREMENT on _id assigns one.
        if (alertHistory.getId() != null) {
            historyContentValues.put("_id", alertHistory.getId());
        }

        Long startTime = alertHistory.getStartTime();

        // -1 marks a missing start time; the mapper returns it unchanged.
        historyContentValues.put("GLUCOSE_READING", Long.valueOf(startTime != null ? startTime.longValue() : -1L));
        TimeStamp clearedTime = alertHistory.getClearedTime();

        if (clearedTime != null) {
            writeDateTime(historyContentValues, clearedTime, "COL_CALIBRATION_TIME_UTC",
                    "COL_CALIBRATION_TIME", "COL_CALIBRATION_TIME_ZONE",
                    "COL_CALIBRATION_TIME_UTC_OFFSET");
        }

        historyContentValues.put("ALERT_UUID", alertHistory.getEndTime());

        if (alertHistory.getAction() == AlertHistory.AlertAction.SNOOZED) {
            // getDuration must be non-null for SNOOZED entries.
            historyContentValues.put("SNOOZE_TIME", Long.valueOf(alertHistory.getDuration().getMillis()));
        }

        if (alertHistory.getAlertType() == AlertType.TRANSMITTER_CONNECTED) {
            // getSensorType must be non-null here, and the mapper requires a stored value for this
            // type.
            historyContentValues.put("SENSOR_CONNECTIONTYPE", alertHistory.getSensorType().name());
        }

        if (alertHistory.getLevel() != null) {
            historyContentValues.put("RATE_OF_CHANGE", alertHistory.getLevel());
        }

        if (alertHistory.getAckTime() != null) {
            historyContentValues.put("COL_LIMIT_EXCEEDED", alertHistory.getAckTime());
        }

        return super.insert("alerthistory", historyContentValues);
    }

    /**
     * Query to find if by UUID exist an auto-cleared, one-time ok or one-cycle ok
     * history entry.
     */
    public AlertHistory findByUuid(long uuid) throws NoResultException {
        // Matches any of the three closing actions. Results are sorted newest first, so the latest
        // such entry leads.
        String where = "ALERT_UUID=? AND ACTION in (?, ?, ?)";

        return super.queryOne(
                "alerthistory",
                COLUMNS,
                where,
                new String[]{String.valueOf(uuid), AlertHistory.AlertAction.AUTO_CLEARED.name(),
                        AlertHistory.AlertAction.ONE_CYCLE_OK.name(),
                        AlertHistory.AlertAction.ONE_TIME_OK.name()},
                null,
                null,
                "COL_VIRTUAL_UTC DESC",
                null,
                ROW_MAPPER);
    }

    /**
     * Fetches the last alert history entry who's type matches the alert type
     * argument.
     *
     * @param alertType - the type of an alert.
     * @return the last inserted alert history entry.
     * @throws NoResultException if no alert history has that alert type.
     */
    public AlertHistory findLatestByType(AlertType alertType) throws NoResultException {
        // Descending virtual time with limit 1 yields the newest entry of the type.
        return super.queryOne(
                "alerthistory",
                COLUMNS,
                "TYPE=?",
                new String[]{alertType.name()},
                null,
                null,
                "COL_VIRTUAL_UTC DESC",
                "1",
                ROW_MAPPER);
    }

    /**
     * Fetches the last alert history entry who's type and action match the
     * arguments.
     *
     * @param alertType - the type of an alert.
     * @param action    - the action of the alert history entry.
     * @return the last inserted alert history entry.
     * @throws NoResultException if no alert history has that alert type and action.
     */
    public AlertHistory findLatestByTypeAndAction(AlertType alertType, AlertHistory.AlertAction action)
            throws NoResultException {
        return super.queryOne(
                "alerthistory",
                COLUMNS,
                "ACTION=? AND TYPE=?",
                new String[]{action.name(), alertType.name()},
                null,
                null,
                "COL_VIRTUAL_UTC DESC",
                "1",
                ROW_MAPPER);
    }

    /**
     * Query to find by alert UUID last inserted action alert history event.
     */
    public AlertHistory findLatestByActionAndUuid(AlertHistory.AlertAction action, int alertUuid)
            throws NoResultException {
        // The id is bound as text; SQLite applies the INTEGER affinity of ALERT_UUID before
        // comparing.
        return super.queryOne(
                "alerthistory",
                COLUMNS,
                "ALERT_UUID=? AND ACTION=?",
                new String[]{String.valueOf(alertUuid), action.name()},
                null,
                null,
                "COL_VIRTUAL_UTC DESC",
                null,
                ROW_MAPPER);
    }

    /**
     * Fetches a list of alert history events which occurred since a specified date with that action.
     *
     * @param action         - action of the alert history entries to return.
     * @param ecvVirtualTime - virtual collection time of the oldest event to collect.
     * @return a list of alert history entries which all have the same action, newest first.
     */
    public List<AlertHistory> findSinceByAction(AlertHistory.AlertAction action, Instant ecvVirtualTime)
            throws NoResultException {
        // The bound is inclusive and is compared as epoch milliseconds in COL_VIRTUAL_UTC.
        return super.queryList(
                "alerthistory",
                COLUMNS,
                "ACTION=? AND COL_VIRTUAL_UTC>=?",
                new String[]{action.name(), String.valueOf(ecvVirtualTime.getMillis())},
                null,
                null,
                "COL_VIRTUAL_UTC DESC",
                null,
                ROW_MAPPER);
    }

    /**
     * Returns the latest triggered transmitter-connected alert history entry with an unspecified
     * sensor type.
     */
    public AlertHistory findLatestTransmitterConnected() throws NoResultException {
        // Only entries whose sensor type was stored as UNSPECIFIED match.
        final String where = "ACTION=? AND TYPE=? AND SENSOR_CONNECTIONTYPE=?";
        // Here toString is used, while other queries use name. The two agree only while these
        // enums do not override toString.
        final String[] whereArgs =
                new String[]{AlertHistory.AlertAction.TRIGGERED.toString(),
                        AlertType.TRANSMITTER_CONNECTED.toString(),
                        SensorType.UNSPECIFIED.name()};

        return super.queryOne(
                "alerthistory",
                COLUMNS,
                where,
                whereArgs,
                null,
                null,
                "COL_VIRTUAL_UTC DESC",
                "1",
                ROW_MAPPER);
    }

    /**
     * Returns a list of all triggered (active) alerts.
     *
     * @return alert histories for all triggered (active) alerts.
     */
    public List<AlertHistory> findAllTriggered() throws NoResultException {
        return super.queryList(
                "alerthistory",
                COLUMNS,
                "ACTION IN (?,?,?)",
                new String[]{AlertHistory.AlertAction.TRIGGERED.toString()},
                null,
                null,
                null,
                null,
                ROW_MAPPER);
    }
}
