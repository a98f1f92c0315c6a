/*
 * Uses the system clock, with Joda-Time's default-zone offset at the current instant, so daylight
 * saving is included.
 */
package app.chart.clock;

import org.joda.time.DateTimeZone;

/**
 * The device clock in the device's time zone.
 */
public class DefaultClockSource implements ClockSource {

    @Override
    public long utcMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long compositeOffset() {
        return DateTimeZone.getDefault().getOffset(utcMillis());
    }
}
