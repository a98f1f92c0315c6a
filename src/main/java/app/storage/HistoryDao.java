/*
 * Persists glucose readings in the history table and ties each one to a set of active sensor
 * statuses held by SensorStatusDao. insert writes the reading row and then hands the new row id
 * and the statuses to that DAO; the mapper reverses this by reading the row and asking the same
 * DAO for the statuses of that id. The finders all compare COL_VIRTUAL_UTC_POSITION against epoch
 * milliseconds, returning ranges oldest first or the single newest row before a cut-off.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.GlucoseReading;
import com.pririrex.guardian.storage.model.SensorStatusSnapshot;

import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Instant;

public class HistoryDao extends DateTimeDao<HistoryDao, GlucoseReading> {

    /**
     * Projection for every finder; the mapper reads each of these columns by name.
     */
    private final static String[] columns = {
            "LEVEL",
            "TIME",
            "TIMEZONE",
            "UTC_OFFSET",
            "COL_VIRTUAL_UTC_POSITION",
            "_id",
            "RATE",
            "GST_ID",
            "MAC_ADDRESS"
    };

    /**
     * Set once in the constructor and used by both insert and the mapper.
     */
    private final SensorStatusDao linkDao;

    private final RowMapper<GlucoseReading> mapper = new RowMapper<GlucoseReading>() {
        @Override
        public GlucoseReading mapRow(final Cursor cursor) {
            final GlucoseReading reading = new GlucoseReading();
            reading.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            reading.setTimeStamp(readDateTime(cursor, "COL_VIRTUAL_UTC_POSITION", "TIME", "TIMEZONE", "UTC_OFFSET"));
            final long level = cursor.getLong(cursor.getColumnIndex("LEVEL"));
            // 65535 marks a reading without a glucose value
            if (level != 65535L) {
                reading.setGlucose(level);
            }
            reading.setGstId(cursor.getLong(cursor.getColumnIndex("GST_ID")));
            reading.setMacAddress(cursor.getString(cursor.getColumnIndex("MAC_ADDRESS")));
            reading.setGlucoseRate(cursor.getDouble(cursor.getColumnIndex("RATE")));

            // A missing status snapshot is not treated as an error: the reading gets an empty set
            // instead of the exception reaching the caller of the finder.
            try {
                final long historyId = cursor.getLong(cursor.getColumnIndex("_id"));
                reading.setActiveStatuses(linkDao.findByHistoryPoint(historyId).getStatuses());

            } catch (final NoResultException e) {
                reading.setActiveStatuses(new HashSet<>());
            }

            return reading;
        }
    };

    public HistoryDao(final Context context,
                      final StorageDatabase facade,
                      final SensorStatusDao linkDao) {
        super(context, facade);
        this.linkDao = linkDao;
    }

    /**
     * A missing glucose value is written as the 65535 sentinel, so a reading with null glucose is
     * stored as LEVEL 65535 and mapped back with no glucose set.
     */
    public long insert(final GlucoseReading reading) {
        final Long id = reading.getId();
        final ContentValues values = new ContentValues();

        final Long glucose = reading.getGlucose();
        final Long startingValue = glucose != null ? glucose : 65535L;
        values.put("LEVEL", startingValue);
        values.put("RATE", reading.getGlucoseRate());
        values.put("GST_ID", reading.getGstId());
        values.put("MAC_ADDRESS", reading.getMacAddress());
        final TimeStamp timeStamp = reading.getTimeStamp();
        writeDateTime(values, timeStamp, "COL_VIRTUAL_UTC_POSITION", "TIME", "TIMEZONE", "UTC_OFFSET");

        if (id != null) {
            values.put("_id", id);
        }
        final long newId = super.insert("history", values);
        // link the active statuses to the new history row
        final SensorStatusSnapshot snapshot = new SensorStatusSnapshot(newId, reading.getActiveStatuses());
        // Returns the result of insertStatus, not newId.
        return linkDao.insertStatus(snapshot);
    }

    /**
     * Only rows strictly earlier than date and with this MAC are considered, newest first with a
     * limit of one; a row at exactly date is excluded.
     */
    public GlucoseReading findLatestBeforeForMac(final Instant date, final String mac) throws NoResultException {
        final long from = date.getMillis();

        return queryOne("history", columns, "COL_VIRTUAL_UTC_POSITION<? AND MAC_ADDRESS = ?", new String[]{String.valueOf(from), mac}, null, null, "COL_VIRTUAL_UTC_POSITION DESC", "1", mapper);
    }

    /**
     * Both ends are inclusive and rows come oldest first; only the instants' milliseconds are
     * compared, so the DateTime zones play no part.
     */
    public List<GlucoseReading> findBetween(final DateTime from, final DateTime to) throws NoResultException {
        final long fromMillis = from.toInstant().getMillis();
        final long toMillis = to.toInstant().getMillis();
        return super.queryList("history", columns, "COL_VIRTUAL_UTC_POSITION>=? AND COL_VIRTUAL_UTC_POSITION<=?",
                new String[]{String.valueOf(fromMillis), String.valueOf(toMillis)}, null, null, "COL_VIRTUAL_UTC_POSITION ASC", null, mapper);
    }

    public List<GlucoseReading> findSince(final Instant date) throws NoResultException {
        final long from = date.getMillis();
        return super.queryList("history", columns, "COL_VIRTUAL_UTC_POSITION>=?", new String[]{String.valueOf(from)}, null, null, "COL_VIRTUAL_UTC_POSITION ASC", null, mapper);
    }

    /**
     * Like findLatestBeforeForMac without the MAC filter, so readings from every device compete
     * for the newest row before dPosition.
     */
    public GlucoseReading findLatestBefore(final Instant dPosition) throws NoResultException {
        final long position = dPosition.getMillis();
        return queryOne("history", columns, "COL_VIRTUAL_UTC_POSITION< ?", new String[]{String.valueOf(position)}, null, null, "COL_VIRTUAL_UTC_POSITION DESC", "1", mapper);
    }
}
