/*
 * Pairs a UTC instant with the device-local date-time and the sync offset between them, and caches
 * a composite offset that only the three-argument constructor computes; the parcel, sync-based and
 * arithmetic paths all go through that constructor. Ordering, equality-independent before/after
 * checks and durations use the UTC instant, while day comparisons use the local date-time.
 * Arithmetic returns new instances shifted by the same duration on both clocks and keeps the
 * offset. Parcel writing and reading must keep the same field order: UTC millis, local millis,
 * zone ID, offset millis.
 */
package com.pririrex.guardian.common.time;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;

import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Instant;

/**
 * This holds a UTC timestamp together with a local (android) timestamp, the sync offset and a
 * composite offset derived from both.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class TimeStamp implements Parcelable, Comparable<TimeStamp> {

    /**
     * Parcelable creator; rebuilds each instance through the protected Parcel constructor.
     */
    public static final Creator<TimeStamp> CREATOR = new Creator<TimeStamp>() {
        @Override
        public TimeStamp createFromParcel(Parcel in) {
            return new TimeStamp(in);
        }

        @Override
        public TimeStamp[] newArray(int size) {
            return new TimeStamp[size];
        }
    };

    private Instant utcTime;

    private org.joda.time.DateTime androidDateTime;

    private Duration offset;

    /**
     * Derived from the other three fields by the three-argument constructor; Jackson skips it.
     */
    @JsonIgnore
    private long compositeOffset;

    /**
     * Leaves every field null and the composite offset zero.
     */
    public TimeStamp() {
    }

    /**
     * Java evaluates the arguments left to right, so the reads happen in the order writeToParcel
     * wrote them: UTC millis, local millis, zone ID, offset millis.
     */
    protected TimeStamp(Parcel in) {
        this(new Instant(in.readLong()),
                new org.joda.time.DateTime(in.readLong(), DateTimeZone.forID(in.readString())),
                new Duration(in.readLong()));
    }

    /**
     * Derives the UTC instant by adding the sync's local offset to the local date-time, and keeps
     * that same offset.
     */
    public TimeStamp(VirtualTimeSync sync, org.joda.time.DateTime androidDateTime) {
        this(sync.toUtcInstant(androidDateTime),
                androidDateTime,
                sync.localOffset());
    }


    /**
     * Example: if the local zone is UTC+1 at the UTC instant (3,600,000 ms) and the offset is
     * 2,000 ms, the composite offset is 3,598,000 ms.
     */
    public TimeStamp(Instant utcTime, org.joda.time.DateTime androidDateTime, Duration offset) {
        this.utcTime = utcTime;
        this.androidDateTime = androidDateTime;
        this.offset = offset;

        // Zone offset of the local time at the UTC instant, minus the sync offset.
        compositeOffset = androidDateTime.getZone().getOffset(this.utcTime) - offset.getMillis();
    }

    @Override
    public int compareTo(TimeStamp o) {
        return utcTime.compareTo(o.utcTime);
    }

    public TimeStamp minusDays(int days) {
        return minus(Duration.standardDays(days));
    }

    public TimeStamp minusMillis(long millis) {
        return minus(Duration.millis(millis));
    }

    /**
     * Shifts both clocks by the same duration, so the offset stays but the composite offset is
     * recomputed for the new instant and can change if the zone offset differs there.
     */
    public TimeStamp minus(Duration duration) {
        return new TimeStamp(utcTime.minus(duration), androidDateTime.minus(duration), offset);
    }

    public Duration durationUntil(Instant instant) {
        return new Duration(utcTime, instant);
    }

    public TimeStamp minusMinutes(int minutes) {
        return minus(Duration.standardMinutes(minutes));
    }

    public TimeStamp plus(Duration duration) {
        return new TimeStamp(utcTime.plus(duration), androidDateTime.plus(duration), offset);
    }

    /**
     * A null reference counts as a different day; comparing both day-of-year and year makes day 10
     * of two different years count as different.
     */
    public boolean isDifferentDay(TimeStamp reference) {
        return reference == null
                || androidDateTime.dayOfYear().get() != reference.androidDateTime.dayOfYear().get()
                || androidDateTime.year().get() != reference.androidDateTime.year().get();
    }

    public TimeStamp minusSeconds(int seconds) {
        return minus(Duration.standardSeconds(seconds));
    }

    /**
     * Null in, null out; otherwise the signed duration from this UTC instant to the reference's,
     * negative when the reference is earlier.
     */
    public Duration durationUntilStamp(TimeStamp reference) {
        return reference == null
                ? null
                : durationUntil(reference.utcTime);
    }

    public TimeStamp plusHours(int hours) {
        return plus(Duration.standardHours(hours));
    }

    public org.joda.time.DateTime getAndroidDateTime() {
        return androidDateTime;
    }

    /**
     * Same as durationUntilStamp except that a null reference yields Duration.ZERO.
     */
    public Duration durationUntilOrZero(TimeStamp reference) {
        return reference == null
                ? Duration.ZERO
                : durationUntil(reference.utcTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCompositeOffset() {
        return compositeOffset;
    }

    public TimeStamp addMinutes(int minutes) {
        return plus(Duration.standardMinutes(minutes));
    }

    /**
     * The argument must be non-null; its UTC instant is read directly.
     */
    public boolean isAfter(TimeStamp otherTimeStamp) {
        return utcTime.isAfter(otherTimeStamp.utcTime);
    }

    /**
     * Compares the three stored fields but not the composite offset; Joda DateTime equality
     * includes the zone, so the same local instant in two zones is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TimeStamp.class != o.getClass()) return false;

        TimeStamp timeStamp = (TimeStamp) o;

        if (utcTime != null ? !utcTime.equals(timeStamp.utcTime) : timeStamp.utcTime != null)
            return false;
        if (androidDateTime != null ? !androidDateTime.equals(timeStamp.androidDateTime) : timeStamp.androidDateTime != null)
            return false;
        return offset != null ? offset.equals(timeStamp.offset) : timeStamp.offset == null;

    }

    public Duration getOffset2() {
        return offset;
    }

    public boolean isBefore(TimeStamp otherTimeStamp) {
        return utcTime.isBefore(otherTimeStamp.utcTime);
    }

    public Instant getUtcTime() {
        return utcTime;
    }

    @Override
    public int hashCode() {
        int result = utcTime != null ? utcTime.hashCode() : 0;
        result = 31 * result + (androidDateTime != null ? androidDateTime.hashCode() : 0);
        result = 31 * result + (offset != null ? offset.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TimeStamp{"
                + "utcTime=" + utcTime
                + ", androidDateTime=" + androidDateTime
                + ", offset=" + offset
                + ", compositeOffset=" + compositeOffset
                + '}';
    }

    /**
     * Field order here must match the Parcel constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(utcTime.getMillis());
        dest.writeLong(androidDateTime.getMillis());
        dest.writeString(androidDateTime.getZone().getID());
        dest.writeLong(offset.getMillis());
    }
}
