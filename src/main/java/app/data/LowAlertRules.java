/*
 * Decides whether a reading counts as low at a given time of day, which threshold and predictive
 * duration apply, and whether the low alert is on. Every call reads AlertSettings afresh and takes
 * the time from either the caller or TimeSource. selectForTime chooses between day and night
 * values. getLowThreshold supplies the threshold for the comparison methods, and
 * hasValidThresholdAt guards the int overload.
 */
package app.data;

import app.util.PeriodFormatter;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.common.units.GlucoseUnitConverter;

import org.joda.time.Duration;
import org.joda.time.LocalTime;

/**
 * A threshold below 60 counts as unset. The window runs from getLowSgDayTimeStart to getLowSgNightTimeStart, and all-day
 * mode uses only the in-range values.
 */
public class LowAlertRules {
    private final AlertSettings settings;
    private final TimeSource timeSource;

    public LowAlertRules(AlertSettings settings, TimeSource timeSource) {
        this.settings = settings;
        this.timeSource = timeSource;
    }

    /**
     * True when formatRounded yields equal text for both values, which lets a reading just above
     * the threshold count as reaching it in mmolL.
     */
    private boolean isSameDisplayValue(final long reading, final int threshold) {
        final GlucoseUnitConverter glucoseConverter = settings.getGlucoseConversion();
        return glucoseConverter.formatRounded(reading).equals(glucoseConverter.formatRounded(threshold));
    }

    private LocalTime getStart() {
        return settings.getLowSgDayTimeStart();
    }

    private LocalTime getEnd() {
        return settings.getLowSgNightTimeStart();
    }

    public Duration getDurationAt(final LocalTime alertTime) {
        if (settings.isLowSgAllDayEnabled())
            return settings.getLowPredictiveDayTime();

        return PeriodFormatter.isTimeInRange(alertTime, getStart(), getEnd())
                ? settings.getLowPredictiveDayTime()
                : settings.getLowPredictiveNightTime();
    }

    public boolean isInRangeNow() {
        // Reports only whether the current time falls inside the low window. It ignores all-day
        // mode and the enable flags.
        return isInRange(timeSource.currentTimeStamp().getAndroidDateTime().toLocalTime());
    }

    public boolean isAtOrBelowLowThreshold(final int reading, final LocalTime alertTimeFrom) {
        // When no threshold of at least 60 applies at this time, the reading is not low, rather
        // than being compared with the fallback 40.
        if (!hasValidThresholdAt(alertTimeFrom))
            return false;

        return isAtOrBelowLowThreshold((long) reading, alertTimeFrom);
    }

    public boolean isLowAtNow(final long reading) {
        // The int cast selects the overload that checks hasValidThresholdAt.
        return isAtOrBelowLowThreshold((int) reading, timeSource.currentTimeStamp().getAndroidDateTime().toLocalTime());
    }

    public boolean isAtOrBelowLowThreshold(final long reading, final LocalTime readingTimeFrom) {
        // In mmol/L a reading that is displayed the same as the threshold counts as reaching it,
        // so the rounded, formatted values are compared first.
        final int lowThreshold = getLowThreshold(readingTimeFrom);

        // Example: if reading 71 and threshold 70 format alike, the mmolL branch returns true even
        // though 71 > 70. In other units it returns false.
        if (settings.getGlucoseDisplayUnits() == GlucoseUnit.mmolL) {
            if (!isSameDisplayValue(reading, lowThreshold)) {
                if (reading > lowThreshold)
                    return false;
            }
        } else {
            if (reading > lowThreshold)
                return false;
        }
        return true;
    }

    public boolean selectForTime(LocalTime now, boolean inRangeFlag, boolean outOfRangeFlag) {
        if (settings.isLowSgAllDayEnabled())
            return inRangeFlag;

        return PeriodFormatter.isTimeInRange(now, getStart(), getEnd())
                ? inRangeFlag
                : outOfRangeFlag;
    }

    public int getLowThreshold(final LocalTime alertTimeFrom) {
        // All-day mode returns the day threshold even when it is below 60. Example, not all-day:
        // inside the window with a day threshold of 50, the first test fails. The second test
        // fails because the time is in range, so 40 is returned.
        if (settings.isLowSgAllDayEnabled() || (settings.getLowSgDayThreshold() >= 60 && isInRange(alertTimeFrom)))
            return settings.getLowSgDayThreshold();
        else if (settings.getLowSgNightThreshold() >= 60 && !isInRange(alertTimeFrom))
            return settings.getLowSgNightThreshold();

        return 40;
    }

    public boolean isLowAlertActive() {
        return isLowAlertInRange(timeSource.currentTimeStamp().getAndroidDateTime().toLocalTime());
    }

    public boolean isAtOrBelowLowNow(long threshold) {
        // Bypasses hasValidThresholdAt, so an unset threshold still leads to a comparison with 40.
        return isAtOrBelowLowThreshold(
                threshold,
                timeSource.currentTimeStamp().getAndroidDateTime().toLocalTime());
    }

    public boolean isInRange(LocalTime time) {
        return PeriodFormatter.isTimeInRange(time, this.getStart(), this.getEnd());
    }

    public boolean isLowAlertInRange(LocalTime alertTimeFrom) {
        // Uses the enable flags alone, so a threshold below 60 does not turn the alert off here.
        return selectForTime(
                alertTimeFrom,
                settings.isLowSgDayEnabled(),
                settings.isLowSgNightEnabled());
    }

    public boolean hasValidThresholdAt(final LocalTime alertTime) {
        return selectForTime(
                alertTime,
                settings.getLowSgDayThreshold() >= 60,
                settings.getLowSgNightThreshold() >= 60);
    }
}
