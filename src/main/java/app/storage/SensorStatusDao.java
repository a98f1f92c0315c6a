/*
 * Persists and reads sensor status snapshots in the "statuses" table, where each row holds a
 * history point id and one 0/1 column per status flag. insertStatus turns the snapshot's status
 * set into those columns. findByHistoryPoint reads one row back through rowMapper, which rebuilds
 * the set from the columns that hold 1. Column names and SensorStatus constant names are used
 * interchangeably, so they must stay identical.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;

import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.SensorStatusSnapshot;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class SensorStatusDao extends BaseDatabase<SensorStatusDao, SensorStatusSnapshot> {
    /**
     * Projection for reads: the key column followed by every flag column. The mapper looks columns
     * up by name, so their order here does not matter.
     */
    static final String[] statusColumns = new String[]{
            "HISTORY_POINT_ID",
            "SENSOR_CONFIGURATION_NEEDED",
            "TIME_SYNC_NEEDED",
            "SENSOR_IN_INITIALIZATION",
            "SENSOR_END_OF_LIFE",
            "SERVER_BATTERY_LOW",
            "SERVER_BATTERY_DEAD",
            "SENSOR_GLUCOSE_ABOVE_VALID_RANGE",
            "SENSOR_GLUCOSE_BELOW_VALID_RANGE",
            "CALIBRATION_REQUIRED",
            "CHANGE_SENSOR_ERROR",
            "CHANGE_SENSOR",
            "SENSOR_ERROR",
            "CHECK_SENSOR_CONNECTION",
            "SENSOR_ERROR_ALERT",
            "CALIBRATION_PENDING"
    };

    private static final String[] flagColumns = {
            "SENSOR_CONFIGURATION_NEEDED",
            "TIME_SYNC_NEEDED",
            "SENSOR_IN_INITIALIZATION",
            "SENSOR_END_OF_LIFE",
            "SERVER_BATTERY_LOW",
            "SERVER_BATTERY_DEAD",
            "SENSOR_GLUCOSE_ABOVE_VALID_RANGE",
            "SENSOR_GLUCOSE_BELOW_VALID_RANGE",
            "CALIBRATION_REQUIRED",
            "CHANGE_SENSOR_ERROR",
            "CHANGE_SENSOR",
            "SENSOR_ERROR",
            "CHECK_SENSOR_CONNECTION",
            "SENSOR_ERROR_ALERT",
            "CALIBRATION_PENDING"
    };

    /**
     * A flag counts as set only when its column holds exactly 1; SensorStatus.valueOf throws
     * IllegalArgumentException if a column name has no matching constant.
     */
    final RowMapper<SensorStatusSnapshot> rowMapper = cursor -> {
        Set<SensorStatus> statuses = new HashSet<>();
        for (String flag : flagColumns) {
            if (cursor.getInt(cursor.getColumnIndex(flag)) == 1) {
                statuses.add(SensorStatus.valueOf(flag));
            }
        }
        return new SensorStatusSnapshot(cursor.getLong(cursor.getColumnIndex("HISTORY_POINT_ID")),
                statuses);
    };

    public SensorStatusDao(Context context, StorageDatabase storageDatabase) {
        super(context, storageDatabase);
    }

    public long insertStatus(SensorStatusSnapshot snapshot) {
        ContentValues values = new ContentValues();
        // Every constant except EXTENSION_BIT becomes a column, so adding a constant needs a
        // matching column in the table.
        EnumSet<SensorStatus> statusEnums = EnumSet.complementOf(EnumSet.of(SensorStatus.EXTENSION_BIT));
        for (SensorStatus status : statusEnums) {
            values.put(status.name(), snapshot.getStatuses().contains(status) ? 1 : 0);
        }
        values.put("HISTORY_POINT_ID", snapshot.getTimestamp());
        return super.insert("statuses", values);
    }

    public SensorStatusSnapshot findByHistoryPoint(Long point) throws NoResultException {
        // Limit "1" returns at most one row even if several rows share the history point.
        return super.queryOne("statuses", statusColumns, "HISTORY_POINT_ID=?",
                new String[]{point.toString()}, null, null, null, "1",
                rowMapper);
    }
}
