/*
 * Keeps fixed Joda durations as public static final fields, grouped into alert timing, calibration
 * and reading age, connection delays, and snooze bubble limits. Each value is built once, when the
 * class loads, and nothing here changes at run time. Joda Durations are immutable, so handing
 * every caller the same instance lets no caller change another's value.
 */
package app.events;

import org.joda.time.Duration;

/**
 * Fixed durations shared by the alerts, the snooze bubbles, calibration and the BLE connection.
 */
public final class DurationConstants {
    public static final Duration twentySeconds = Duration.standardSeconds(20);
    public static final Duration tenMinutes = Duration.standardMinutes(10);
    public static final Duration twelveMinutesAlt = Duration.standardMinutes(12);
    public static final Duration eighteenMinutes = Duration.standardMinutes(18);

    /**
     * Time allowed for one request to the transmitter.
     */
    public static final Duration operationTimeout = Duration.standardSeconds(30);

    /**
     * A blood glucose reading older than this is no longer sent as a calibration.
     */
    public static final Duration calibrationWindow = Duration.standardMinutes(10);

    /**
     * A sensor glucose value of this age or older is no longer shown; readings come every 5
     * minutes.
     */
    public static final Duration staleGlucoseAge = Duration.standardMinutes(15);

    public static final Duration initialConnectionDelay = Duration.standardMinutes(5);
    public static final Duration signalLostDelay = Duration.standardMinutes(30);
    public static final Duration SENSOR_SEARCH_DELAY = Duration.standardMinutes(5);

    /**
     * Snooze bubble limits and step; the settings wheels run 5 to 180 minutes for high and 5 to
     * 60 minutes for low alerts, in 5 minute steps.
     */
    public static final Duration highSnoozeMin = Duration.standardMinutes(5);
    /**
     * The 5 to 180 range in 5 minute steps gives (180 - 5) / 5 + 1 = 36 positions on the high
     * snooze wheel.
     */
    public static final Duration highSnoozeMax = Duration.standardMinutes(180);
    public static final Duration highSnoozeStep = Duration.standardMinutes(5);
    public static final Duration lowSnoozeMin = Duration.standardMinutes(5);
    /**
     * The 5 to 60 range in 5 minute steps gives (60 - 5) / 5 + 1 = 12 positions on the low snooze
     * wheel.
     */
    public static final Duration lowSnoozeMax = Duration.standardMinutes(60);
    public static final Duration lowSnoozeStep = Duration.standardMinutes(5);

    /**
     * No instances; the class exists only for its static fields.
     */
    private DurationConstants() {
    }
}
