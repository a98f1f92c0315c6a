/*
 * Declares the alert configuration that HighAlertRules and LowAlertRules read: glucose thresholds
 * for each window, window start times, all-day switches, predictive durations and enable flags. It
 * also declares display units, audio, calibration reminder, snooze and sync settings. Both high
 * and low have a window that runs from their day start to their night start. Outside all-day mode,
 * the rules classes take the day values inside that window and the night values outside it.
 * Thresholds are plain ints, and each rules class applies its own lower bound to decide whether a
 * threshold is set.
 */
package app.data;

import com.pririrex.guardian.common.units.CarbUnit;
import com.pririrex.guardian.common.units.CarbUnitConverter;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.common.units.GlucoseUnitConverter;
import com.pririrex.guardian.common.units.GlucoseUnitLimits;

import org.joda.time.Duration;
import org.joda.time.LocalTime;

/**
 * Settings related to alert functionality.
 */
public interface AlertSettings {
    /**
     * Only mmolL makes the rules classes compare the formatted, rounded text of a reading and a
     * threshold before comparing the raw numbers.
     */
    GlucoseUnit getGlucoseDisplayUnits();

    /**
     * HighAlertRules.getDurationAt returns this only outside the high window, and never in all-day
     * mode.
     */
    Duration getHighPredictiveNightTime();

    /**
     * LowAlertRules uses this outside the low window only when it is at least 60. Otherwise
     * getLowThreshold returns 40 there.
     */
    int getLowSgNightThreshold();

    GlucoseUnitLimits getGlucoseUnitFormat();

    /**
     * When true, LowAlertRules ignores getLowSgDayTimeStart and getLowSgNightTimeStart and uses
     * only the in-range threshold, duration and enabled flag.
     */
    boolean isLowSgAllDayEnabled();

    /**
     * HighAlertRules.getDurationAt returns this inside the high window, and at every time in
     * all-day mode.
     */
    Duration getHighPredictiveDayTime();

    /**
     * LowAlertRules.isLowAlertInRange uses this flag outside the low window. No threshold check is
     * added to it.
     */
    boolean isLowSgNightEnabled();

    /**
     * Compared directly with readings in the same raw units, whatever getGlucoseDisplayUnits returns.
     * Values below 60 count as unset.
     */
    int getLowSgDayThreshold();

    /**
     * Passed to PeriodFormatter.isTimeInRange as the end bound of the low window.
     */
    LocalTime getLowSgNightTimeStart();

    /**
     * When true, HighAlertRules ignores the window and uses only the day threshold, day duration
     * and day enable flag.
     */
    boolean isHighSgAllDayEnabled();

    CarbUnit getCarbDisplayUnits();

    void setHighSgDayThreshold(int value);

    void setCarbDisplayUnits(CarbUnit units);

    void setGlucoseDisplayUnits(GlucoseUnit units);

    void setHighPredictiveDayTime(Duration time);

    void setHighSgDayTimeStart(LocalTime value);

    void setHighSgNightThreshold(int value);

    void setHighPredictiveNightTime(Duration time);

    void setHighSgNightTimeStart(LocalTime value);

    void setHighSgAllDayEnabled(boolean value);

    void setLowSgDayThreshold(int value);

    void setLowPredictiveDayTime(Duration time);

    void setLowSgDayTimeStart(LocalTime value);

    void setLowSgNightThreshold(int value);

    void setLowPredictiveNightTime(Duration time);

    void setLowSgNightTimeStart(LocalTime time);

    void setLowSgAllDayEnabled(boolean value);

    CarbUnitConverter getCarbUnitFormat();

    void setHighSgDayEnabled(boolean value);

    boolean isLowSgDayEnabled();

    void setHighSgNightEnabled(boolean value);

    /**
     * On when the high alert is on in the day or the night window.
     */
    boolean isHighAlertEnabled();

    void setLowSgDayEnabled(boolean value);

    void setLowSgNightEnabled(boolean value);

    LocalTime getHighSgNightTimeStart();

    /**
     * LowAlertRules.getDurationAt returns this inside the low window, and at all times in all-day
     * mode.
     */
    Duration getLowPredictiveDayTime();

    LocalTime getHighSgDayTimeStart();

    /**
     * On when the low alert is on in the day or the night window.
     */
    boolean isLowAlertEnabled();

    /**
     * Used outside the high window only when it is at least 100. Below that, getHighThreshold
     * returns 100 there and hasValidThresholdAt reports false.
     */
    int getHighSgNightThreshold();

    boolean isHighSgNightEnabled();

    CarbUnitConverter.CarbUnitLimits getCarbUnitSpec();

    /**
     * LowAlertRules.getDurationAt returns this outside the low window when all-day mode is off.
     */
    Duration getLowPredictiveNightTime();

    /**
     * Both rules classes call formatRounded on this to check whether a reading and a threshold
     * display alike.
     */
    GlucoseUnitConverter getGlucoseConversion();

    /**
     * HighAlertRules counts this flag only together with a day threshold of at least 100.
     */
    boolean isHighSgDayEnabled();

    LocalTime getLowSgDayTimeStart();

    /**
     * Compared directly with readings in raw units, whatever getGlucoseDisplayUnits returns.
     * HighAlertRules treats values below 100 as unset.
     */
    int getHighSgDayThreshold();

    boolean isAudioHighAlerts();

    void setHighPredictiveDayEnabled(boolean value);

    boolean isAudioLowAlerts();

    rx.Observable<Boolean> observeCalibrationReminder();

    rx.Observable<Duration> observeCalibrationTimer();

    boolean isFallEnabled();

    void setAudioHighAlerts(boolean value);

    boolean isRiseEnabled();

    int getRiseSgThreshold();

    /**
     * The setter takes an int while getHighSgSnoozeDuration returns a Duration, so the
     * implementation decides the int's unit.
     */
    void setHighSgSnoozeDuration(int value);

    void setLowSgSnoozeDuration(int value);

    void setCalibrationTimer(Duration duration);

    void setFallSgThreshold(int value);

    void setRiseSgThreshold(int threshold);

    void setRiseEnabled(boolean value);

    boolean isLowPredictiveDayEnabled();

    void setAudioStatusAlerts(boolean value);

    Duration getHighSgSnoozeDuration();

    void setLowPredictiveNightEnabled(boolean value);

    int getFallSgThreshold();

    void setHighPredictiveNightEnabled(boolean value);

    Duration getLowSgSnoozeDuration();

    void setCalibrationReminder(boolean active);

    boolean isCalibrationReminder();

    void setAudioOverride(boolean value);

    boolean isHighPredictiveNightEnabled();

    Duration getCalibrationTimer();

    void setFallEnabled(boolean value);

    boolean isAudioStatusAlerts();

    void setLowPredictiveDayEnabled(boolean value);

    boolean isHighPredictiveDayEnabled();

    boolean isAudioOverride();

    void setFirebaseAnalyticsEnabled(boolean value);

    void setAudioLowAlerts(boolean value);

    boolean isSyncToSyvaDor();

    boolean isFirebaseAnalyticsEnabled();

    void setSyncToSyvaDor(boolean active);

    boolean isLowPredictiveNightEnabled();
}
