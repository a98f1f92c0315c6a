package app.connectivity;

import com.pririrex.guardian.common.time.TimeStamp;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Utility class managing the date-time formats.
 */
public final class DateTimeFormats {
    /**
     * ISO-8601 date-time with milliseconds and zone offset. Joda formatters are immutable and
     * thread-safe, so one shared instance serves all callers.
     */
    private static DateTimeFormatter formatter = ISODateTimeFormat.dateTime();

    /**
     * Returns the date-time of the given TimeStamp in ISO format as a string, or null for null.
     */
    public static String formatTimestamp(TimeStamp timeStamp) {
        if (timeStamp == null) {
            return null;
        }

        return formatter.<DateTime>print(timeStamp.getAndroidDateTime());
    }

    /**
     * Returns the passed date-time in ISO format as a string, or null for null.
     */
    public static String formatDateTime(DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }

        return formatter.<DateTime>print(dateTime);
    }
}
