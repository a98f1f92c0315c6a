package com.pririrex.guardian.common.time;

import app.chart.clock.ClockSource;

import org.joda.time.Duration;

/**
 * <p>
 *     This is a {@link ClockSource} that uses a TimeSource to give the timestamp
 *     of now, plus some offset.
 * </p>
 */
public class OffsetClock implements ClockSource {

    private final TimeSource timeSource;
    private final Duration offset;

    public OffsetClock(TimeSource timeSource, Duration offset) {
        this.timeSource = timeSource;
        this.offset = offset;
    }

    @Override
    public long utcMillis() {
        // Only the UTC time is shifted, e.g. an offset of 60000 ms reads one minute ahead;
        // compositeOffset gets no offset.
        return timeSource.currentTimeStamp().getUtcTime().getMillis()
                + offset.getMillis();
    }

    @Override
    public long compositeOffset() {
        // Each call takes a new stamp, so this and utcMillis can come from different syncs.
        return timeSource.currentTimeStamp().getCompositeOffset();
    }
}
