/*
 * Mutable range of long values, typically timestamps, with both ends included by contains().
 * splitAt cuts the range in place: the receiver keeps the lower part and the upper part comes back
 * as a new range. toInterval converts it to a Joda-Time Interval.
 */
package com.pririrex.chart.data_point;

import org.joda.time.Instant;
import org.joda.time.Interval;

/**
 * A range of long values typically used as time range.
 */
public class DataRange {
    public long start;
    public long end;

    public DataRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public DataRange(DataRange other) {
        this.start = other.start;
        this.end = other.end;
    }

    public long length() {
        return end - start;
    }

    public boolean contains(long timestamp) {
        return (start <= timestamp && timestamp <= end);
    }

    public long midpoint() {
        // Subtracting before halving avoids overflowing start + end. {0, 5} gives 2.
        return this.start + (this.end - this.start) / 2;
    }

    public DataRange splitAt(long splittingPoint) throws SplittingOutsideRangeException {
        // The split point must be above start and at most end. {0, 10} split at 4 leaves this as
        // {0, 3} and returns {4, 10}, while splitting at 0 throws.
        if (splittingPoint <= start || splittingPoint > end) {
            throw new SplittingOutsideRangeException();
        }

        DataRange splitRange = new DataRange(splittingPoint, end);
        end = splittingPoint - 1;
        return splitRange;
    }

    public Interval toInterval() {
        // Joda-Time rejects an Interval whose end is before its start.
        return new Interval(new Instant(start), new Instant(end));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || DataRange.class != o.getClass())
            return false;
        DataRange dataRange = (DataRange) o;
        return start == dataRange.start && end == dataRange.end;
    }

    @Override
    public String toString() {
        return "{" + start + ", " + end + "}";
    }

    @Override
    public int hashCode() {
        int result = (int) (start ^ (start >>> 32));
        result = 31 * result + (int) (end ^ (end >>> 32));
        return result;
    }

    public static class SplittingOutsideRangeException extends Exception {
    }
}
