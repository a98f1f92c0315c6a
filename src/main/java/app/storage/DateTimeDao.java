package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pririrex.guardian.common.time.TimeStamp;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Instant;

public abstract class DateTimeDao<Self extends DateTimeDao<Self, Model>, Model> extends BaseDatabase<Self, Model> {

    public DateTimeDao(Context context, StorageDatabase storageDatabase) {
        super(context, storageDatabase);
    }

    /**
     * Reads back the four columns written by writeDateTime: columnName pairs with virtualTimeCol,
     * seconds with utcCol, timeZoneID with timeZoneIdCol, offset with offsetCol. The seconds
     * column holds epoch milliseconds.
     */
    protected TimeStamp readDateTime(Cursor cursor, String columnName, String seconds, String timeZoneID, String offset) {
        Instant virtualUtcTime = new Instant(cursor.getLong(cursor.getColumnIndex(columnName)));
        DateTime dateTime = new DateTime(
                cursor.getLong(cursor.getColumnIndex(seconds)),
                DateTimeZone.forID(cursor.getString
                        (cursor.getColumnIndex(timeZoneID))));
        Duration offSet = new Duration(cursor.getLong(cursor.getColumnIndex(offset)));
        return new TimeStamp(virtualUtcTime, dateTime, offSet);
    }

    /**
     * Method to put the datetime in contentvalues
     *
     * @param values         content values
     * @param timeStamp      model timestamp
     * @param virtualTimeCol column name where the value for virtual utc time has to be put
     * @param utcCol         column name where the utc time has to be put
     * @param timeZoneIdCol  column name where the time zone has to be put
     * @param offsetCol      column name where the offset value has to be put
     */
    protected void writeDateTime(ContentValues values, TimeStamp timeStamp, String virtualTimeCol, String utcCol, String timeZoneIdCol, String offsetCol) {
        // All values except the zone ID are stored as milliseconds; an offset of one hour is
        // stored as 3600000.
        values.put(virtualTimeCol, timeStamp.getUtcTime().getMillis());
        DateTime tempDateTime = timeStamp.getAndroidDateTime();
        values.put(utcCol, tempDateTime.getMillis());
        values.put(timeZoneIdCol, tempDateTime.getZone().getID());
        values.put(offsetCol, timeStamp.getOffset2().getMillis());
    }
}
