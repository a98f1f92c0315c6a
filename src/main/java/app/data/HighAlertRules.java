/*
 * Decides whether a glucose reading counts as high at a given time of day, which threshold and
 * predictive duration apply then, and whether the high alert is on. Each call reads AlertSettings
 * afresh, so setting changes take effect at once. The time comes either from the caller or from
 * TimeSource's current timestamp. selectForTime picks the day or night value from the window test,
 * and the comparison methods take their threshold from getHighThreshold.
 */
package app.data;

import app.util.PeriodFormatter;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.common.units.GlucoseUnitConverter;

import org.joda.time.Duration;
import org.joda.time.LocalTime;

/**
 * A threshold below 100 counts as unset. Outside all-day mode, the in-range or out-of-range
 * setting applies, depending on whether the time falls between getHighSgDayTimeStart and getHighSgNightTimeStart.
 */
public class HighAlertRules {
    private final AlertSettings settings;
    private final TimeSource timeSource;

    public HighAlertRules(AlertSettings settings, TimeSource timeSource) {
        this.settings = settings;
        this.timeSource = timeSource;
    }

    /**
     * Compares the converter's rounded text for both values, so two numbers that differ but format
     * alike count as equal.
     */
    private boolean isSameDisplayValue(final long reading, final int threshold) {
        final GlucoseUnitConverter glucoseConverter = settings.getGlucoseConversion();
        return glucoseConverter.formatRounded(reading).equals(glucoseConverter.formatRounded(threshold));
    }

    private boolean selectForTime(LocalTime now, boolean inRangeFlag, boolean outOfRangeFlag) {
        if (settings.isHighSgAllDayEnabled())
            return inRangeFlag;

        return PeriodFormatter.isTimeInRange(now, getStart(), getEnd())
                ? inRangeFlag
                : outOfRangeFlag;
    }

    private LocalTime getStart() {
        return settings.getHighSgDayTimeStart();
    }

    private LocalTime getEnd() {
        return settings.getHighSgNightTimeStart();
    }

    private boolean isInRange(LocalTime time) {
        return PeriodFormatter.isTimeInRange(time, this.getStart(), this.getEnd());
    }

    /**
     * Each flag also needs its threshold to be at least 100, so a window that is enabled but has
     * an unset threshold reads as off.
     */
    private boolean isHighAlertInRange(LocalTime alertTimeFrom) {
        return selectForTime(
                alertTimeFrom,
                settings.isHighSgDayEnabled() && settings.getHighSgDayThreshold() >= 100,
                settings.isHighSgNightEnabled() && settings.getHighSgNightThreshold() >= 100);
    }

    private boolean hasValidThresholdAt(final LocalTime alertTime) {
        return selectForTime(
                alertTime,
                settings.getHighSgDayThreshold() >= 100,
                settings.getHighSgNightThreshold() >= 100);
    }

    public Duration getDurationAt(final LocalTime alertTime) {
        if (settings.isHighSgAllDayEnabled())
            return settings.getHighPredictiveDayTime();

        return PeriodFormatter.isTimeInRange(alertTime, getStart(), getEnd())
                ? settings.getHighPredictiveDayTime()
                : settings.getHighPredictiveNightTime();
    }

    public boolean isHighAlertActive() {
        return isHighAlertInRange(timeSource.currentTimeStamp().getAndroidDateTime().toLocalTime());
    }

    public boolean isAtOrAboveHighThreshold(final int reading, final LocalTime alertTimeFrom) {
        // When no valid threshold applies at this time, the reading is not high, rather than being
        // compared with the fallback 100 from getHighThreshold.
        if (!hasValidThresholdAt(alertTimeFrom))
            return false;
        return isAtOrAboveHighThreshold((long) reading, alertTimeFrom);
    }

    public boolean isHighAtNow(final long reading) {
        // The cast to int routes this to the overload that first checks hasValidThresholdAt.
        return isAtOrAboveHighThreshold((int) reading, timeSource.currentTimeStamp().getAndroidDateTime().toLocalTime());
    }

    public boolean isAtOrAboveHighThreshold(final long reading, final LocalTime readingTimeFrom) {
        // In mmol/L a reading that is displayed the same as the threshold counts as reaching it,
        // so the rounded, formatted values are compared first.
        final int highThreshold = getHighThreshold(readingTimeFrom);

        // Example: if formatRounded gives the same text for reading 179 and threshold 180, the
        // mmolL branch returns true even though 179 < 180. In other units, 179 returns false.
        if (settings.getGlucoseDisplayUnits() == GlucoseUnit.mmolL) {
            if (!isSameDisplayValue(reading, highThreshold)) {
                if (reading < highThreshold)
                    return false;
            }
        } else {
            if (reading < highThreshold)
                return false;
        }
        return true;
    }

    public int getHighThreshold(final LocalTime alertTimeFrom) {
        // In all-day mode, the day threshold is returned even when it is below 100. Example, not
        // all-day: with a day threshold of 180, a night threshold of 90 and a time outside the
        // window, the first test fails. The second test also fails because 90 < 100, so 100 is
        // returned.
        if (settings.isHighSgAllDayEnabled() || (settings.getHighSgDayThreshold() >= 100 && isInRange(alertTimeFrom)))
            return settings.getHighSgDayThreshold();

        if (settings.getHighSgNightThreshold() >= 100 && !isInRange(alertTimeFrom))
            return settings.getHighSgNightThreshold();

        return 100;
    }

    public boolean isAtOrAboveHighNow(long threshold) {
        // Skips hasValidThresholdAt, so when no valid threshold applies, the reading is still
        // compared with the fallback 100.
        return isAtOrAboveHighThreshold(
                threshold,
                timeSource.currentTimeStamp().getAndroidDateTime().toLocalTime());
    }
}
