/*
 * Stores the user's alert and display settings as key/value records through the SettingsDao passed
 * to the base store, with typed getters and setters that each read or write one string key. Some
 * getters pass their own default; the getFlag and getIntValue ones pass none, so their unsaved
 * value comes from the base store. Durations are stored either as int milliseconds or as whole
 * minutes, depending on the key, and unit converters are rebuilt from the stored unit on each
 * call. The calibration timer and reminder also push each new value into a subject, so observers
 * see changes without polling.
 */
package app.data;

import app.cache.store.BaseRecordStore;
import app.storage.SettingsDao;
import com.pririrex.guardian.common.units.CarbUnit;
import com.pririrex.guardian.common.units.CarbUnitConverter;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.common.units.GlucoseUnitConverter;
import com.pririrex.guardian.common.units.GlucoseUnitLimits;

import org.joda.time.Duration;
import org.joda.time.LocalTime;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class UserSettingsStorageSQLite
        extends BaseRecordStore
        implements AlertSettings
{
    /**
     * Start times used when none has been saved: night windows start at 18:00 and day windows at
     * 06:00. The low and high alert getters both use them.
     */
    private static final LocalTime defaultNightStart = new LocalTime("18:00");
    private static final LocalTime defaultDayStart = new LocalTime("06:00");
    
    /**
     * Created empty, so until the matching setter runs, a subscriber only gets the stored value
     * supplied by startWith in the observe methods.
     */
    private final BehaviorSubject<Duration> calibrationTimerSubject = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> calibrationReminderSubject = BehaviorSubject.create();
    
    public UserSettingsStorageSQLite(SettingsDao settingsDao)
    {
        super(settingsDao);
    }

    @Override
    public GlucoseUnit getGlucoseDisplayUnits()
    {
        // Every key is the class name followed by the setting name. Changing a string would leave
        // earlier stored values unread, and the getter would fall back to its default.
        return getEnum("UserSettingsStorageSQLiteGLUCOSE_DISPLAY_UNITS", GlucoseUnit.mgdL);
    }

    @Override
    public Duration getHighPredictiveNightTime()
    {
        // Stored as int milliseconds. The default of 900000 ms is 15 minutes, and the other three
        // predictive time getters use the same default.
        return Duration.millis(getInt("UserSettingsStorageSQLiteHIGH_PREDICTIVE_NIGHT_TIME", 900000));
    }

    @Override
    public boolean isAudioHighAlerts()
    {
        return getBoolean("UserSettingsStorageSQLiteAUDIO_HIGH_ALERTS", true);
    }

    @Override
    public int getLowSgNightThreshold()
    {
        // No default is passed here, unlike the getInt calls elsewhere, so an unsaved threshold
        // reads as whatever getIntValue in the base store returns.
        return getIntValue("UserSettingsStorageSQLiteLOW_SG_NIGHT_THRESHOLD");
    }

    @Override
    public void setHighSgAllDayEnabled(boolean value) {
        putBoolean("UserSettingsStorageSQLiteHIGH_SG_ALLDAY_ENABLED", value);
    }

    @Override
    public GlucoseUnitLimits getGlucoseUnitFormat() {
        // The limits are looked up on every call from the current display unit, so a unit change
        // takes effect on the next call.
        return GlucoseUnitLimits.getInstance(getGlucoseDisplayUnits());
    }

    @Override
    public void setHighPredictiveDayEnabled(boolean value) {
        putBoolean("UserSettingsStorageSQLiteHIGH_PREDICTIVE_DAY_ENABLED", value);
    }

    @Override
    public boolean isLowSgAllDayEnabled() {
        return getBoolean("UserSettingsStorageSQLiteLOW_SG_ALLDAY_ENABLED", true);
    }

    @Override
    public boolean isAudioLowAlerts() {
        return getBoolean("UserSettingsStorageSQLiteAUDIO_LOW_ALERTS", true);
    }

    @Override
    public Observable<Boolean> observeCalibrationReminder() {
        // startWith emits the stored flag first. Because the subject is a BehaviorSubject, a new
        // subscriber after any setCalibrationReminder call also receives the subject's last value,
        // so it can see the same value twice.
        return calibrationReminderSubject.asObservable().startWith(isCalibrationReminder());
    }

    @Override
    public Duration getHighPredictiveDayTime() {
        return Duration.millis(getInt("UserSettingsStorageSQLiteHIGH_PREDICTIVE_DAY_TIME", 900000));
    }

    @Override
    public boolean isLowSgNightEnabled() {
        // getFlag takes no default, so the unsaved state of this switch and the other
        // getFlag-based ones depends on the base store. The getBoolean keys, by contrast, pass an
        // explicit default.
        return getFlag("UserSettingsStorageSQLiteLOW_SG_NIGHT_ENABLED");
    }

    @Override
    public Observable<Duration> observeCalibrationTimer() {
        return calibrationTimerSubject.asObservable().startWith(getCalibrationTimer());
    }

    @Override
    public int getLowSgDayThreshold()
    {
        return getIntValue("UserSettingsStorageSQLiteLOW_SG_DAY_THRESHOLD");
    }

    @Override
    public boolean isFallEnabled() {
        return getFlag("UserSettingsStorageSQLiteFALL_ENABLED");
    }

    @Override
    public LocalTime getLowSgNightTimeStart()
    {
        return getLocalTime("UserSettingsStorageSQLiteLOW_SG_NIGHT_TIME_START", defaultNightStart);
    }

    @Override
    public boolean isHighSgAllDayEnabled() {
        // Defaults to true, so the all-day high alert counts as on until it is explicitly turned
        // off.
        return getBoolean("UserSettingsStorageSQLiteHIGH_SG_ALLDAY_ENABLED", true);
    }

    @Override
    public CarbUnit getCarbDisplayUnits()
    {
        return getEnum("UserSettingsStorageSQLiteCARB_DISPLAY_UNITS", CarbUnit.GRAMS);
    }
    
    @Override
    public void setHighSgDayThreshold(int value)
    {
        putInt("UserSettingsStorageSQLiteHIGH_SG_DAY_THRESHOLD", value);
    }

    @Override
    public void setCarbDisplayUnits(CarbUnit units) {
        putEnum("UserSettingsStorageSQLiteCARB_DISPLAY_UNITS", units);
    }

    @Override
    public void setGlucoseDisplayUnits(GlucoseUnit units) {
        putEnum("UserSettingsStorageSQLiteGLUCOSE_DISPLAY_UNITS", units);
    }

    @Override
    public void setLowPredictiveNightTime(Duration time) {
        // The long millisecond count is narrowed to int to match the getter. A duration must stay
        // under Integer.MAX_VALUE ms (about 24.8 days) to read back unchanged.
        putInt("UserSettingsStorageSQLiteLOW_PREDICTIVE_NIGHT_TIME", (int)time.getMillis());

    }

    @Override
    public void setHighSgNightTimeStart(LocalTime value)
    {
        putLocalTime("UserSettingsStorageSQLiteHIGH_SG_NIGHT_TIME_START", value);
    }

    @Override
    public void setHighSgNightThreshold(int value)
    {
        putInt("UserSettingsStorageSQLiteHIGH_SG_NIGHT_THRESHOLD", value);
    }

    @Override
    public void setHighPredictiveNightTime(Duration time) {
        putInt("UserSettingsStorageSQLiteHIGH_PREDICTIVE_NIGHT_TIME", (int)time.getMillis());

    }

    @Override
    public void setHighSgDayTimeStart(LocalTime value)
    {
        putLocalTime("UserSettingsStorageSQLiteHIGH_SG_DAY_TIME_START", value);
    }

    @Override
    public void setAudioHighAlerts(boolean value)
    {
        putBoolean("UserSettingsStorageSQLiteAUDIO_HIGH_ALERTS", value);
    }

    @Override
    public void setLowSgNightThreshold(int value)
    {
        putInt("UserSettingsStorageSQLiteLOW_SG_NIGHT_THRESHOLD", value);
    }

    @Override
    public boolean isRiseEnabled() {
        return getFlag("UserSettingsStorageSQLiteRISE_ENABLED");
    }

    @Override
    public void setLowPredictiveDayTime(Duration time) {
        putInt("UserSettingsStorageSQLiteLOW_PREDICTIVE_DAY_TIME", (int)time.getMillis());
    }

    @Override
    public void setLowSgDayTimeStart(LocalTime value)
    {
        putLocalTime("UserSettingsStorageSQLiteLOW_SG_DAY_TIME_START", value);
    }

    @Override
    public int getRiseSgThreshold() {
        // Rise defaults to 3 and fall (in getFallSgThreshold) to -3, so the fall threshold is kept
        // as the negative of the same size.
        return getInt("UserSettingsStorageSQLiteRISE_SG_THRESHOLD", 3);
    }

    @Override
    public void setHighSgSnoozeDuration(int value) {
        // getHighSgSnoozeDuration reads this int back as minutes, so callers pass minutes; for
        // example, 60 gives a one-hour snooze.
        putInt("UserSettingsStorageSQLiteHIGH_SG_SNOOZE_DURATION", value);
    }

    @Override
    public void setHighPredictiveDayTime(Duration time) {
        putInt("UserSettingsStorageSQLiteHIGH_PREDICTIVE_DAY_TIME", (int)time.getMillis());
    }

    @Override
    public void setLowSgNightTimeStart(LocalTime time) {
        putLocalTime("UserSettingsStorageSQLiteLOW_SG_NIGHT_TIME_START", time);
    }

    @Override
    public void setLowSgNightEnabled(boolean value) {
        putBoolean("UserSettingsStorageSQLiteLOW_SG_NIGHT_ENABLED", value);
    }

    @Override
    public CarbUnitConverter getCarbUnitFormat() {
        // Builds a converter from grams to the saved display unit. With the default GRAMS, both
        // sides are the same unit.
        return CarbUnitConverter.getInstance(CarbUnit.GRAMS, getCarbDisplayUnits());
    }

    @Override
    public void setLowSgSnoozeDuration(int value) {
        putInt("UserSettingsStorageSQLiteLOW_SG_SNOOZE_DURATION", value);
    }

    @Override
    public void setCalibrationTimer(Duration duration) {
        // getStandardMinutes truncates, so only whole minutes are kept. A 90-second duration is
        // stored as 1 and read back as one minute, while the subject still emits the full 90
        // seconds.
        putLong("UserSettingsStorageSQLiteCALIBRATION_TIMER", duration.getStandardMinutes());
        // Emitting after the write means a subscriber that calls getCalibrationTimer in response
        // already sees the new value.
        calibrationTimerSubject.onNext(duration);
    }

    @Override
    public void setLowSgAllDayEnabled(boolean value) {
        putBoolean("UserSettingsStorageSQLiteLOW_SG_ALLDAY_ENABLED", value);
    }

    @Override
    public boolean isLowSgDayEnabled() {
        return getFlag("UserSettingsStorageSQLiteLOW_SG_DAY_ENABLED");
    }

    @Override
    public void setFallSgThreshold(int value) {
        putInt("UserSettingsStorageSQLiteFALL_SG_THRESHOLD", value);
    }

    @Override
    public void setRiseSgThreshold(int threshold) {
        putInt("UserSettingsStorageSQLiteRISE_SG_THRESHOLD", threshold);
    }

    @Override
    public void setRiseEnabled(boolean value) {
        putBoolean("UserSettingsStorageSQLiteRISE_ENABLED", value);
    }

    @Override
    public boolean isLowPredictiveDayEnabled() {
        return getFlag("UserSettingsStorageSQLiteLOW_PREDICTIVE_DAY_ENABLED");
    }

    @Override
    public void setAudioStatusAlerts(boolean value) {
        putBoolean("UserSettingsStorageSQLiteAUDIO_STATUS_ALERTS", value);
    }

    @Override
    public void setLowSgDayThreshold(int value)
    {
        putInt("UserSettingsStorageSQLiteLOW_SG_DAY_THRESHOLD", value);
    }

    @Override
    public Duration getHighSgSnoozeDuration() {
        // Snooze durations are kept in minutes, not milliseconds like the predictive times. The
        // high snooze defaults to 60 minutes and the low one to 20.
        return Duration.standardMinutes(getInt("UserSettingsStorageSQLiteHIGH_SG_SNOOZE_DURATION", 60));
    }

    @Override
    public void setHighSgDayEnabled(boolean value)
    {
        putBoolean("UserSettingsStorageSQLiteHIGH_SG_DAY_ENABLED", value);
    }

    @Override
    public LocalTime getHighSgNightTimeStart()
    {
        return getLocalTime("UserSettingsStorageSQLiteHIGH_SG_NIGHT_TIME_START", defaultNightStart);
    }

    @Override
    public void setLowPredictiveNightEnabled(boolean value) {
        putBoolean("UserSettingsStorageSQLiteLOW_PREDICTIVE_NIGHT_ENABLED", value);
    }

    @Override
    public int getFallSgThreshold() {
        return getInt("UserSettingsStorageSQLiteFALL_SG_THRESHOLD", -3);
    }

    @Override
    public void setLowSgDayEnabled(boolean value)
    {
        putBoolean("UserSettingsStorageSQLiteLOW_SG_DAY_ENABLED", value);
    }

    @Override
    public Duration getLowPredictiveDayTime() {
        return Duration.millis(getInt("UserSettingsStorageSQLiteLOW_PREDICTIVE_DAY_TIME", 900000));
    }

    @Override
    public LocalTime getHighSgDayTimeStart()
    {
        // The day-window start for high alerts falls back to 06:00 when none has been saved, the
        // same as the low alert day start.
        return getLocalTime("UserSettingsStorageSQLiteHIGH_SG_DAY_TIME_START", defaultDayStart);
    }

    @Override
    public void setHighPredictiveNightEnabled(boolean value) {
        putBoolean("UserSettingsStorageSQLiteHIGH_PREDICTIVE_NIGHT_ENABLED", value);
    }

    @Override
    public Duration getLowSgSnoozeDuration() {
        return Duration.standardMinutes(getInt("UserSettingsStorageSQLiteLOW_SG_SNOOZE_DURATION", 20));
    }

    @Override
    public void setCalibrationReminder(boolean active) {
        putBoolean("UserSettingsStorageSQLiteCALIBRATION_REMINDER", active);
        // Same order as setCalibrationTimer: the flag is saved first, then observers are notified.
        calibrationReminderSubject.onNext(active);
    }

    @Override
    public boolean isCalibrationReminder() {
        return getFlag("UserSettingsStorageSQLiteCALIBRATION_REMINDER");
    }

    @Override
    public void setAudioOverride(boolean value) {
        putBoolean("UserSettingsStorageSQLiteAUDIO_OVERRIDE", value);
    }

    @Override
    public boolean isHighPredictiveNightEnabled() {
        return getFlag("UserSettingsStorageSQLiteHIGH_PREDICTIVE_NIGHT_ENABLED");
    }

    @Override
    public Duration getCalibrationTimer() {
        // Read back as minutes with a default of 12, matching the minute count written by
        // setCalibrationTimer.
        return Duration.standardMinutes(getInt("UserSettingsStorageSQLiteCALIBRATION_TIMER", 12));
    }

    @Override
    public void setFallEnabled(boolean value) {
        putBoolean("UserSettingsStorageSQLiteFALL_ENABLED", value);
    }

    @Override
    public boolean isAudioStatusAlerts() {
        return getBoolean("UserSettingsStorageSQLiteAUDIO_STATUS_ALERTS", true);
    }

    @Override
    public int getHighSgNightThreshold()
    {
        return getIntValue("UserSettingsStorageSQLiteHIGH_SG_NIGHT_THRESHOLD");
    }

    @Override
    public boolean isHighSgNightEnabled()
    {
        return getFlag("UserSettingsStorageSQLiteHIGH_SG_NIGHT_ENABLED");
    }

    @Override
    public void setLowPredictiveDayEnabled(boolean value) {
        putBoolean("UserSettingsStorageSQLiteLOW_PREDICTIVE_DAY_ENABLED", value);
    }

    @Override
    public boolean isHighPredictiveDayEnabled() {
        return getFlag("UserSettingsStorageSQLiteHIGH_PREDICTIVE_DAY_ENABLED");
    }

    @Override
    public CarbUnitConverter.CarbUnitLimits getCarbUnitSpec() {
        return CarbUnitConverter.CarbUnitLimits.getInstance(getCarbDisplayUnits());
    }

    @Override
    public Duration getLowPredictiveNightTime() {
        return Duration.millis(getInt("UserSettingsStorageSQLiteLOW_PREDICTIVE_NIGHT_TIME", 900000));
    }

    @Override
    public boolean isAudioOverride() {
        return getBoolean("UserSettingsStorageSQLiteAUDIO_OVERRIDE", true);
    }

    @Override
    public void setFirebaseAnalyticsEnabled(boolean value)
    {
        putBoolean("UserSettingsStorageSQLiteFIREBASE_ANALYTICS_ENABLED", value);
    }

    @Override
    public void setAudioLowAlerts(boolean value)
    {
        putBoolean("UserSettingsStorageSQLiteAUDIO_LOW_ALERTS", value);
    }

    @Override
    public GlucoseUnitConverter getGlucoseConversion()
    {
        // Converts from mg/dL, the base glucose unit, to the saved display unit. The display unit
        // itself defaults to mg/dL, which makes both sides the same.
        return GlucoseUnitConverter.getInstance(GlucoseUnit.mgdL, getGlucoseDisplayUnits());
    }

    @Override
    public boolean isSyncToSyvaDor() {
        // The key string doesn't follow the method name. It must stay as it is so that this getter
        // and setSyncToSyvaDor share previously stored values. Defaults to true.
        return getBoolean("UserSettingsStorageSQLiteSYNC_TO_CARE_LINK", true);
    }

    @Override
    public boolean isFirebaseAnalyticsEnabled()
    {
        // Unlike the audio and all-day switches, this one defaults to false, so analytics stay off
        // until enabled.
        return getBoolean("UserSettingsStorageSQLiteFIREBASE_ANALYTICS_ENABLED", false);
    }

    @Override
    public boolean isHighSgDayEnabled() {
        return getFlag("UserSettingsStorageSQLiteHIGH_SG_DAY_ENABLED");
    }

    @Override
    public void setHighSgNightEnabled(boolean value)
    {
        putBoolean("UserSettingsStorageSQLiteHIGH_SG_NIGHT_ENABLED", value);
    }

    @Override
    public LocalTime getLowSgDayTimeStart()
    {
        // The low alert day window starts at 06:00 when unsaved, mirroring getHighSgDayTimeStart.
        return getLocalTime("UserSettingsStorageSQLiteLOW_SG_DAY_TIME_START", defaultDayStart);
    }

    @Override
    public int getHighSgDayThreshold()
    {
        return getIntValue("UserSettingsStorageSQLiteHIGH_SG_DAY_THRESHOLD");
    }

    @Override
    public void setSyncToSyvaDor(boolean active) {
        putBoolean("UserSettingsStorageSQLiteSYNC_TO_CARE_LINK", active);
    }

    @Override
    public boolean isLowPredictiveNightEnabled() {
        return getFlag("UserSettingsStorageSQLiteLOW_PREDICTIVE_NIGHT_ENABLED");
    }

    @Override
    public boolean isHighAlertEnabled() {
        // Combines only the day and night flags; the separate all-day high flag is not checked
        // here. isLowAlertEnabled does the same with the low flags.
        return isHighSgDayEnabled() || isHighSgNightEnabled();
    }

    @Override
    public boolean isLowAlertEnabled() {
        return isLowSgDayEnabled() || isLowSgNightEnabled();
    }
}
