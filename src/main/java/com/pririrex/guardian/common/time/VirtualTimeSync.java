/*
 * Records one pairing of a network UTC time with a local clock reading and the elapsed time since
 * boot, and converts between the two clocks with the offset between them. resync carries the UTC
 * time forward to a new local reading, preferring the growth in elapsed boot time and falling back
 * to the change in local clock time when elapsed time did not grow.
 */
package com.pririrex.guardian.common.time;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Instant;

/**
 * Sync times to each other.
 */
public class VirtualTimeSync {

    /**
     * Stored in the UTC zone; localOffset measures from the local reading to this value.
     */
    private final DateTime utcDateTime;

    private final DateTime localTime;

    /**
     * The elapsed time since boot at the moment of the sync, used to detect reboots between syncs.
     */
    private final Duration bootDuration;

    public VirtualTimeSync(Instant sntpInstant,
                           DateTime androidDateTime,
                           Duration bootDuration) {
        this.utcDateTime = new DateTime(sntpInstant, DateTimeZone.UTC);
        this.localTime = androidDateTime;
        this.bootDuration = bootDuration;
    }

    // Falls back to the local clock difference when the boot duration did not advance.
    private static DateTime addAdjusted(DateTime sntpDateTime, Duration bootDurationAdjusted, Duration elapsedRealTimeAdjusted) {
        return sntpDateTime.plus(bootDurationAdjusted.isLongerThan(Duration.ZERO)
                ? bootDurationAdjusted
                : elapsedRealTimeAdjusted);
    }

    /**
     * Example: with a stored boot duration of 100 s and a new elapsed time of 160 s, the UTC time
     * advances by 60 s; if the new elapsed time is 30 s, the adjustment is -70 s, not positive, so
     * the local clock difference is used instead.
     */
    public VirtualTimeSync resync(
            Duration androidElapsedRealTime,
            DateTime androidDateTime) {
        Duration bootDurationAdjusted = androidElapsedRealTime
                .minus(bootDuration);

        Duration elapsedRealTimeAdjusted = new Duration(localTime, androidDateTime);

        return new VirtualTimeSync(
                addAdjusted(utcDateTime, bootDurationAdjusted, elapsedRealTimeAdjusted).toInstant(),
                androidDateTime,
                androidElapsedRealTime);
    }

    /**
     * Inverse of toUtcInstant: subtracts the offset and expresses the result in the local
     * reading's zone.
     */
    public DateTime toLocalDateTime(Instant sntpInstant) {
        return sntpInstant.toDateTime(localTime.getZone())
                .minus(localOffset());
    }

    public Duration getBootDuration() {
        return bootDuration;
    }

    /**
     * Example: a local reading of 12:00:00 synced to 12:00:05 UTC gives a +5 s offset, so local
     * 13:00:00 maps to 13:00:05 UTC.
     */
    public Instant toUtcInstant(org.joda.time.DateTime androidDateTime) {
        return androidDateTime.plus(localOffset()).toInstant();
    }

    public DateTime getLocalTime() {
        return localTime;
    }

    public Instant getUtcInstant() {
        return utcDateTime.toInstant();
    }

    /**
     * Positive when the UTC time is ahead of the local reading; package-visible so TimeStamp can
     * use it.
     */
    Duration localOffset() {
        return new Duration(localTime, utcDateTime);
    }

    /**
     * Uses all three fields; DateTime equality includes the zone, so equal instants in different
     * zones differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VirtualTimeSync.class != o.getClass()) return false;

        VirtualTimeSync that = (VirtualTimeSync) o;

        if (utcDateTime != null ? !utcDateTime.equals(that.utcDateTime) : that.utcDateTime != null)
            return false;
        if (localTime != null ? !localTime.equals(that.localTime) : that.localTime != null)
            return false;
        return bootDuration != null ? bootDuration.equals(that.bootDuration) : that.bootDuration == null;

    }

    @Override
    public int hashCode() {
        int result = utcDateTime != null ? utcDateTime.hashCode() : 0;
        result = 31 * result + (localTime != null ? localTime.hashCode() : 0);
        result = 31 * result + (bootDuration != null ? bootDuration.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VirtualTimeSync{"
                + "sntp=" + utcDateTime
                + ", local=" + localTime
                + ", boot=" + bootDuration
                + '}';
    }
}
