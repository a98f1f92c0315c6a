package app.connectivity;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.guardian.storage.model.GlucoseReading;

import org.joda.time.Duration;

/**
 * Utility class for comparing the data-point times.
 */
public final class DataPointTimes {
    /**
     * The largest time difference between two points that does not count as a gap.
     */
    public static final Duration MAX_GAP = Duration.standardMinutes(2L).plus(Duration.standardSeconds(30L));

    /**
     * True when the times differ by more than 150000 ms (2 min 30 s). The argument order does not
     * matter, and exactly 150000 ms is not a gap.
     */
    public static boolean isGapExceeded(long time1, long time2) {
        return (Math.abs(time1 - time2) > MAX_GAP.getMillis());
    }

    public static boolean isOffsetExceeded(DataPoint dataPoint, DataPoint previousDataPoint) {
        // A point with no predecessor never opens a gap.
        return previousDataPoint != null &&
                isGapExceeded(previousDataPoint.timeOffset, dataPoint.timeOffset);
    }

    public static boolean isStorageGapExceeded(GlucoseReading reading,
            GlucoseReading previousReading) {
        return previousReading != null &&
                isGapExceeded(reading.getTimeStamp().getCompositeOffset(),
                        previousReading.getTimeStamp().getCompositeOffset());
    }
}
