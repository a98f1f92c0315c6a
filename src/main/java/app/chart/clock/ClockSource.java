package app.chart.clock;

/**
 * The chart's clock: the current time and the offset that turns it into local time.
 */
public interface ClockSource {
    /**
     * Now, in UTC milliseconds.
     */
    long utcMillis();

    /**
     * Milliseconds to add to a UTC time to get the local time shown on the chart.
     */
    long compositeOffset();
}
