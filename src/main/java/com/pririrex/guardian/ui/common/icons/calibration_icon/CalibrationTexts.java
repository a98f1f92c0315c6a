/*
 * Builds calibration time texts from resources on the application instance.
 * formatCalibrationMessage picks "calibrate now", an empty string or a due message. formatDueTime
 * uses a relative phrase for under an hour and a date plus time otherwise. formatRelativeTime
 * turns a duration into now, tomorrow, days, hours or minutes.
 */
package com.pririrex.guardian.ui.common.icons.calibration_icon;

import app.util.TextViewUtility;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.ui.common.TimeFormatter;

import org.joda.time.Duration;

public final class CalibrationTexts {
    private static String getStringNew(int id) {
        return GuardianApplication.getInstance().getString(id);
    }

    /**
     * The non-greedy pattern removes each tag on its own, so "<b>3</b> hours" becomes "3 hours"
     * and the text between tags is kept.
     */
    private static String getPluralsString(int id, int value) {
        return GuardianApplication.getInstance().getResources()
                .getQuantityString(id, value, TextViewUtility.formatInt(value))
                .replaceAll("<.*?>", ""); // removes any tags from the text.
    }

    private static String getFormattedString(int id, String value) {
        return GuardianApplication.getInstance().getString(id, value);
    }

    private static Duration MINIMUM_DISPLAY_DURATION = Duration.standardMinutes(5);

    private static String formatDueTime(TimeStamp now,
                                        TimeStamp calibrationDue,
                                        boolean isCalibrationRequired) {
        Duration relativeDuration = now.durationUntilStamp(calibrationDue);

        // getStandardHours truncates, so anything under one full hour, and any past due time,
        // takes the relative branch: 59 minutes is relative, while 61 minutes shows a date and
        // time.
        if (relativeDuration.getStandardHours() <= 0) {
            return formatRelativeTime(relativeDuration, isCalibrationRequired);
        } else {
            TimeFormatter formatter = new TimeFormatter(GuardianApplication.getInstance());

            String date = formatter.formatDate(calibrationDue.getAndroidDateTime().toLocalDate(), false);
            String time = formatter.formatTimeWithPeriod(calibrationDue.getAndroidDateTime().toLocalTime());

            // Joins the date and time with the comma resource, and trim removes whitespace around
            // the joined text.
            return GuardianApplication.getInstance().getString(R.string.two_var_comma_separated, date, time).trim();
        }
    }

    public static String formatRelativeTime(Duration relativeDuration,
                                            boolean isCalibrationRequired) {
        if (isCalibrationRequired) {
            return getStringNew(R.string.LS_Time_Now);
        }

        // days counts whole days; hours and minutes are the remainders within the day and within
        // the hour. Example: 26 h gives days 1, so "tomorrow"; 50 h gives 2 days; 90 min gives 1
        // hour; 3 min, or a negative duration, is raised to the 5-minute minimum.
        int days = (int) relativeDuration.getStandardDays();
        int hours = (int) (relativeDuration.getStandardHours() % 24);
        int minutes = (int) (relativeDuration.getStandardMinutes() % 60);

        if (days == 1) {
            return getStringNew(R.string.LS_Time_Tomorrow);
        }

        if (days > 0) {
            return getPluralsString(R.plurals.LS_Unit_Day_Future, days);
        }

        if (hours > 0) {
            return getPluralsString(R.plurals.LS_Unit_Hour_Future, hours);
        }

        int remaining = minutes < MINIMUM_DISPLAY_DURATION.getStandardMinutes() ? (int) MINIMUM_DISPLAY_DURATION.getStandardMinutes() : minutes;
        return getPluralsString(R.plurals.LS_Unit_Minute_Future, remaining);
    }

    public static String formatCalibrationMessage(TimeStamp now,
                                                  TimeStamp dueTime,
                                                  boolean isCalibrationRequired) {
        // The required flag wins over any due time; otherwise a missing due time gives an empty
        // message.
        if (isCalibrationRequired) {
            return getStringNew(R.string.LS_Calibration_CalibrateNow);
        }

        if (!isCalibrationRequired && dueTime == null) {
            return "";
        }

        return getFormattedString(R.string.LS_Calibration_Due, formatDueTime(now, dueTime, isCalibrationRequired));
    }
}
