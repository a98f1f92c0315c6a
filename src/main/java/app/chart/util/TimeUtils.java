/*
 * Splits a millisecond time into day, hour and minute fields using only floor division and floor
 * modulo, so times before 1970 fall into the right day and the fields within a day stay
 * non-negative.
 */
package app.chart.util;

/**
 * Calendar fields of chart times by plain arithmetic in milliseconds: callers add the zone offset
 * first, so every day here is 24 hours long.
 */
public final class TimeUtils {
    private static final long MILLIS_PER_MINUTE = 60000L;
    private static final long MILLIS_PER_HOUR = 3600000L;
    private static final long MILLIS_PER_DAY = 86400000L;

    private TimeUtils() {
    }

    /**
     * Remainder with the sign of the divisor, so times before 1970 also fall into [0, divisor).
     */
    public static long modulo(long value, long divisor) {
        return Math.floorMod(value, divisor);
    }

    public static long dayIndex(long time) {
        // floorDiv rounds down: time -1 is day -1, where / would give day 0.
        return Math.floorDiv(time, MILLIS_PER_DAY);
    }

    public static long dayStart(long time) {
        return time - millisOfDay(time);
    }

    public static long millisOfDay(long time) {
        return modulo(time, MILLIS_PER_DAY);
    }

    public static int minutesOfDay(long time) {
        // Example: 13:30 is 48,600,000 ms into the day, and dividing by 60,000 gives minute 810.
        return (int) (millisOfDay(time) / MILLIS_PER_MINUTE);
    }

    public static int hourOfDay(long time) {
        return (int) (millisOfDay(time) / MILLIS_PER_HOUR);
    }

    /**
     * 0 before noon, 1 from noon.
     */
    public static int amPmIndex(long time) {
        return hourOfDay(time) / 12;
    }
}
