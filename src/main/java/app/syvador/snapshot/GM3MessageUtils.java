/*
 * Static helpers that the GM3 generators share for turning app settings and storage into message
 * model objects. They convert LocalTime to seconds since midnight and map display units to BgUnit
 * and CarbUnit. They also build the Device and Source identity with a length-checked serial, and
 * build threshold, rate-of-change, calibration and snooze settings, each created with version 1.
 * Day and night threshold windows are chained so that one ends where the other starts, while
 * all-day thresholds start at 0 with no end time. The class holds no state, and subclasses call
 * the helpers directly.
 */
package app.syvador.snapshot;

import android.os.Build;
import androidx.annotation.NonNull;

import app.data.AlertSettings;
import app.data.ApplicationStorage;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.services.syvador.model.BgUnit;
import com.pririrex.guardian.services.syvador.model.CalibrationReminderSettings;
import com.pririrex.guardian.services.syvador.model.Device;
import com.pririrex.guardian.services.syvador.model.RateOfChangeThresholdSettings;
import com.pririrex.guardian.services.syvador.model.SnoozeSettings;
import com.pririrex.guardian.services.syvador.model.Source;
import com.pririrex.guardian.services.syvador.model.ThresholdSettings;
import com.pririrex.guardian.services.syvador.model.type.CarbUnit;
import com.pririrex.guardian.services.syvador.model.type.DayNightSetting;
import com.pririrex.guardian.storage.model.AlertHistory;

import org.joda.time.LocalTime;

/**
 * Abstract and package-private, so it can't be instantiated and only lends its static helpers to
 * subclasses in this package.
 */
abstract class GM3MessageUtils {

    protected static long alertHistoryKey(@NonNull AlertHistory alertHistory, ApplicationStorage storage) {
        // Hashes the device UID, the fixed tag 2 and the history id; getId() is unboxed with
        // intValue, so a null id throws NullPointerException. The periodic generator uses the
        // result as the parent id of cleared, snoozed and acknowledged alerts.
        return SyvaDorEventMapper.hashEventId(storage.getDeviceUid(), (byte) 2, alertHistory.getId().intValue());
    }

    protected static long secondsOfDay(LocalTime localTime) {
        // Seconds since midnight, e.g. 07:30:15 gives 7*3600 + 30*60 + 15 = 27015; the range is 0
        // to 86399.
        return localTime.getHourOfDay() * 60 * 60 +
                localTime.getMinuteOfHour() * 60 +
                localTime.getSecondOfMinute();
    }

    protected static BgUnit toBgUnit(AlertSettings settings) {
        // Any unit other than mgdL, including null, maps to MMOL_L.
        return settings.getGlucoseDisplayUnits() == GlucoseUnit.mgdL ? BgUnit.MGDL : BgUnit.MMOL_L;
    }

    protected static Device createDevice(ApplicationStorage storage, String deviceSerial) {
        // The device name is GM3; followed by the build model, and the version text fills a string
        // resource template with fixed values and the OS release.
        final Device device = new Device(1, "GM3;" + Build.MODEL, storage.getDeviceUid(),
                GuardianApplication.getInstance().getString(R.string.device_version_template,
                        "3.4.3", "1632", Build.VERSION.RELEASE));
        // A serial that is null or shorter than 6 characters is logged and replaced with a fixed
        // default; serials of 6 to 16 characters pass through unchanged.
        if (deviceSerial == null || deviceSerial.length() < 6) {
            AppLog.logDebug("GM3MessageGenerator", "createDevice: unexpected device serial: " + deviceSerial);
            deviceSerial = "GTXXXXXXXX";
        } else {
            final int maxSerialLength = 16;
            if (deviceSerial.length() > maxSerialLength) {
                // For a serial over 16 characters, everything from the first GT on is kept, e.g.
                // ABCDEFGHIJGT12345678 becomes GT12345678; without GT the first 16 characters are
                // kept and the original is logged.
                if (deviceSerial.contains("GT")) {
                    deviceSerial = deviceSerial.substring(deviceSerial.indexOf("GT"));
                } else {
                    final String oldDeviceSerial = deviceSerial;
                    deviceSerial = deviceSerial.substring(0, maxSerialLength);
                    AppLog.logDebug("GM3MessageGenerator", "createDevice: unexpected device serial: " + oldDeviceSerial);
                }
            }
        }
        device.setGstSerialNumber(deviceSerial);
        return device;
    }

    @NonNull
    protected static CalibrationReminderSettings createCalibrationReminder(AlertSettings settings) {
        final CalibrationReminderSettings payload = new CalibrationReminderSettings(1);
        payload.setEnable(settings.isCalibrationReminder());
        // getStandardSeconds truncates, so a timer of 90.5 s is sent as 90.
        payload.setSecondsBefore(settings.getCalibrationTimer().getStandardSeconds());
        return payload;
    }

    @NonNull
    protected static Source createSource(
            ApplicationStorage storage, String deviceSerial) {
        final Source source = new Source();
        // The Source carries only the Device built by createDevice, so the same serial rules
        // apply.
        source.setDevice(createDevice(storage, deviceSerial));

        return source;
    }

    protected static CarbUnit toCarbUnit(AlertSettings settings) {
        // Any carb display unit other than GRAMS, including null, maps to EXCHANGES; the compared
        // CarbUnit comes from the common units package, the returned one from the model package.
        return settings.getCarbDisplayUnits() == com.pririrex.guardian.common.units.CarbUnit.GRAMS ? CarbUnit.GRAMS : CarbUnit.EXCHANGES;
    }

    @NonNull
    protected static RateOfChangeThresholdSettings createRiseRateSettings(AlertSettings settings) {
        final RateOfChangeThresholdSettings payload = new RateOfChangeThresholdSettings(1);
        payload.setEnable(settings.isRiseEnabled());
        payload.setRateOfChange(settings.getRiseSgThreshold());
        return payload;
    }

    @NonNull
    protected static ThresholdSettings createAllDayHighThreshold(AlertSettings settings) {
        // All-day window: start second 0 and no end time, with the day threshold and day
        // predictive time but the all-day enable flag.
        return new ThresholdSettings(1,
                settings.getHighPredictiveDayTime().getStandardSeconds(),
                0, settings.getHighSgDayThreshold(), settings.isHighPredictiveDayEnabled(),
                settings.isHighSgAllDayEnabled(), DayNightSetting.ALL_DAY);
    }

    @NonNull
    protected static ThresholdSettings createDayHighThreshold(AlertSettings settings) {
        // The day window runs from the day start to the night start, so with day 06:00 and night
        // 22:00 it covers seconds 21600 to 79200.
        final ThresholdSettings payload = new ThresholdSettings(1,
                settings.getHighPredictiveDayTime().getStandardSeconds(),
                secondsOfDay(settings.getHighSgDayTimeStart()), settings.getHighSgDayThreshold(),
                settings.isHighPredictiveDayEnabled(), settings.isHighSgDayEnabled(), DayNightSetting.DAY_TIME);
        payload.setEndTime(secondsOfDay(settings.getHighSgNightTimeStart()));
        return payload;
    }

    @NonNull
    protected static ThresholdSettings createNightHighThreshold(AlertSettings settings) {
        // Mirrors the day window, running from the night start to the day start, so it wraps past
        // midnight; with the times above it runs from 79200 to 21600.
        final ThresholdSettings payload = new ThresholdSettings(1,
                settings.getHighPredictiveNightTime().getStandardSeconds(),
                secondsOfDay(settings.getHighSgNightTimeStart()), settings.getHighSgNightThreshold(),
                settings.isHighPredictiveNightEnabled(), settings.isHighSgNightEnabled(), DayNightSetting.NIGHT_TIME);
        payload.setEndTime(secondsOfDay(settings.getHighSgDayTimeStart()));
        return payload;
    }


    @NonNull
    protected static ThresholdSettings createAllDayLowThreshold(AlertSettings settings) {
        // Low counterpart of the all-day high threshold: start 0, no end time, and the low all-day
        // enable flag.
        return new ThresholdSettings(1,
                settings.getLowPredictiveDayTime().getStandardSeconds(),
                0, settings.getLowSgDayThreshold(), settings.isLowPredictiveDayEnabled(),
                settings.isLowSgAllDayEnabled(), DayNightSetting.ALL_DAY);
    }

    @NonNull
    protected static ThresholdSettings createDayLowThreshold(AlertSettings settings) {
        // The low day window ends where the low night window starts.
        final ThresholdSettings payload = new ThresholdSettings(1,
                settings.getLowPredictiveDayTime().getStandardSeconds(),
                secondsOfDay(settings.getLowSgDayTimeStart()), settings.getLowSgDayThreshold(),
                settings.isLowPredictiveDayEnabled(), settings.isLowSgDayEnabled(), DayNightSetting.DAY_TIME);
        payload.setEndTime(secondsOfDay(settings.getLowSgNightTimeStart()));
        return payload;
    }

    @NonNull
    protected static ThresholdSettings createNightLowThreshold(AlertSettings settings) {
        // The low night window ends at the low day start, wrapping past midnight like the high
        // one.
        final ThresholdSettings payload = new ThresholdSettings(1,
                settings.getLowPredictiveNightTime().getStandardSeconds(),
                secondsOfDay(settings.getLowSgNightTimeStart()), settings.getLowSgNightThreshold(),
                settings.isLowPredictiveNightEnabled(), settings.isLowSgNightEnabled(), DayNightSetting.NIGHT_TIME);
        payload.setEndTime(secondsOfDay(settings.getLowSgDayTimeStart()));

        return payload;
    }

    @NonNull
    protected static RateOfChangeThresholdSettings createFallRateSettings(AlertSettings settings) {
        final RateOfChangeThresholdSettings payload = new RateOfChangeThresholdSettings(1);
        payload.setEnable(settings.isFallEnabled());
        payload.setRateOfChange(settings.getFallSgThreshold());
        return payload;
    }

    @NonNull
    protected static SnoozeSettings createSnoozeSettings(AlertSettings settings) {
        final SnoozeSettings payload = new SnoozeSettings();
        // Both snooze durations are sent as whole seconds, truncated by getStandardSeconds.
        payload.setHighOrRiseDefaultSnoozeDuration(settings.getHighSgSnoozeDuration().getStandardSeconds());
        payload.setLowOrFallDefaultSnoozeDuration(settings.getLowSgSnoozeDuration().getStandardSeconds());
        return payload;
    }
}
