package com.pririrex.guardian.services.bluetooth.gst.device.timing;

import com.pririrex.guardian.common.time.TimeStamp;

import org.joda.time.Duration;
import org.joda.time.Instant;

/**
 * A helper for converting between the Guardian's clock and the absolute clock of the phone.
 */
public class ClockOffset {

    private final TimeStamp clock;
    private final Instant origin;

    /**
     * clock and origin must mark the same instant, one on each clock; both conversions measure
     * offsets from that pair.
     */
    public ClockOffset(TimeStamp clock, Instant origin) {
        this.clock = clock;
        this.origin = origin;
    }

    /**
     * Converts the given time value from elapsed time to absolute time.
     */
    public Instant toAbsolute(Instant elapsed) {
        Duration duration = this.clock.durationUntil(elapsed);
        return origin.plus(duration);
    }

    /**
     * Converts the given time value from absolute time to elapsed time.
     */
    public TimeStamp toElapsed(Instant absolute) {
        // Joda Duration(origin, absolute) is absolute minus origin, negative if absolute is
        // earlier; 30 s after origin yields clock plus 30 s.
        Duration duration = new Duration(origin, absolute);
        return clock.plus(duration);
    }
}
