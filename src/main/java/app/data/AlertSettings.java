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
     * With mmolL, the alert rules also treat a reading as reaching its threshold when both display
     * the same rounded text.
     */
    GlucoseUnit getGlucoseUnit();

    Duration getHighOutOfRangeDuration();

    boolean isSoundEnabled();

    /**
     * LowAlertRules treats values below 60 as unset.
     */
    int getLowThresholdOutOfRange();

    void setSoundEnabled(boolean enable);

    GlucoseUnitLimits getGlucoseLimits();

    void setVibrationEnabled(boolean enable);

    /**
     * When true, LowAlertRules ignores getLowStart and getLowEnd and uses only the in-range
     * threshold, duration and enabled flag.
     */
    boolean isLowAllDay();

    boolean isVibrationEnabled();

    rx.Observable<Boolean> observeDemoModeEnabled();

    Duration getHighInRangeDuration();

    boolean isLowOutOfRangeEnabled();

    rx.Observable<Duration> observeRepeatDuration();

    /**
     * Compared directly with readings in the same raw units, whatever getGlucoseUnit returns.
     * Values below 60 count as unset.
     */
    int getLowThresholdInRange();

    boolean isNotificationEnabled();

    LocalTime getLowEnd();

    /**
     * When true, HighAlertRules ignores the window and uses only the in-range threshold, duration
     * and enabled flag.
     */
    boolean isHighAllDay();

    CarbUnit getCarbUnit();

    void setHighThresholdInRange(int threshold);

    void setCarbUnit(CarbUnit newCarbUnit);

    void setGlucoseUnit(GlucoseUnit newGlucoseUnit);

    void setHighInRangeDuration(Duration duration);

    void setHighStart(LocalTime newStart);

    void setHighThresholdOutOfRange(int threshold);

    void setHighOutOfRangeDuration(Duration duration);

    void setHighEnd(LocalTime newEnd);

    void setHighAllDay(boolean allDay);

    void setLowThresholdInRange(int threshold);

    void setLowInRangeDuration(Duration duration);

    void setLowStart(LocalTime newStart);

    boolean isDemoModeEnabled();

    int getSnoozeMinutes();

    void setLowThresholdOutOfRange(int threshold);

    void setLowOutOfRangeDuration(Duration duration);

    void setLowEnd(LocalTime newEnd);

    void setLowAllDay(boolean allDay);

    CarbUnitConverter getCarbConverter();

    void setSnoozeMinutes(int minutes);

    void setSnoozeDuration(Duration duration);

    void setHighInRangeEnabled(boolean enabled);

    boolean isLowInRangeEnabled();

    void setRepeatMinutes(int minutes);

    void setRetryCount(int count);

    void setHighOutOfRangeEnabled(boolean enabled);

    boolean isHighAlertEnabled();

    void setMaxValue(int value);

    void setLowInRangeEnabled(boolean enabled);

    Duration getRepeatDuration();

    void setLowOutOfRangeEnabled(boolean enabled);

    LocalTime getHighEnd();

    void setHighAlertEnabled(boolean enabled);

    int getRepeatMinutes();

    void setLowAlertEnabled(boolean enabled);

    Duration getLowInRangeDuration();

    LocalTime getHighStart();

    void setSnoozeEnabled(boolean enable);

    Duration getSnoozeDuration();

    void setNotificationEnabled(boolean enabled);

    boolean isSnoozeEnabled();

    void setDemoModeEnabled(boolean enabled);

    boolean isLowAlertEnabled();

    Duration getRetryInterval();

    void setTrendEnabled(boolean enabled);

    boolean isTrendEnabled();

    int getHighThresholdOutOfRange();

    boolean isHighOutOfRangeEnabled();

    void setPhoneAlertEnabled(boolean enabled);

    boolean isPhoneAlertEnabled();

    CarbUnitConverter.CarbUnitLimits getCarbLimits();

    Duration getLowOutOfRangeDuration();

    boolean isSyvadorAlertsEnabled();

    void setSyvadorAlertsEnabled(boolean enabled);

    void setUrgentLowEnabled(boolean enabled);

    /**
     * The alert rules use it in mmolL mode to check whether a reading and a threshold display the
     * same.
     */
    GlucoseUnitConverter getGlucoseConverter();

    boolean isUrgentLowEnabled();

    boolean isRemindersEnabled();

    boolean isHighInRangeEnabled();

    void setRemindersEnabled(boolean enabled);

    /**
     * The low window is tested with PeriodFormatter.isTimeInRange from start to end.
     */
    LocalTime getLowStart();

    /**
     * Compared directly with readings in raw units, whatever getGlucoseUnit returns.
     * HighAlertRules treats values below 100 as unset.
     */
    int getHighThresholdInRange();

    void setHighSnoozeEnabled(boolean enabled);

    boolean isHighSnoozeEnabled();
}
