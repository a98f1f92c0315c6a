package com.pririrex.guardian.ui.activities.settings;

import android.content.Context;
import android.content.res.Resources;

import app.data.AlertSettings;

import com.pririrex.diabetes.guardianconnect.R;

import org.joda.time.Duration;
import org.joda.time.Period;

/**
 * Limit alert text for the all-day schedule.
 */
public class AllDayLimitAlertText extends LimitAlertTextBuilder {
    private final boolean alertHigh;
    private final boolean alertLow;
    private final boolean allDayEnabled;
    private final boolean dayEnabled;
    private final boolean dayOnly;
    private final int durationMinutes;
    private final String allDayText;
    private final String dayText;
    private final String dayOnlyText;

    public AllDayLimitAlertText(boolean alertHigh,
                                boolean alertLow,
                                boolean allDayEnabled,
                                boolean dayEnabled,
                                boolean dayOnly,
                                int durationMinutes,
                                Context context,
                                boolean isHigh) {
        super(context, isHigh);
        this.alertHigh = alertHigh;
        this.alertLow = alertLow;
        this.allDayEnabled = allDayEnabled;
        this.dayEnabled = dayEnabled;
        this.dayOnly = dayOnly;
        this.durationMinutes = durationMinutes;
        allDayText = context.getString(R.string.LS_Settings_Alerts_LimitAlertAllDay);
        dayText = context.getString(R.string.LS_Settings_Alerts_LimitAlertDay);
        dayOnlyText = context.getString(R.string.LS_Settings_Alerts_LimitAlertDayOnly);
    }

    /**
     * Returns an empty string unless allDayEnabled is set.
     */
    public String buildMessage(Resources resources, int limit, AlertSettings alertSettings) {
        String message = "";

        if (allDayEnabled) {
            // dayOnly takes precedence over dayEnabled. With neither set, dayOnlyText is used.
            String timeText = dayOnly
                    ? allDayText
                    : dayEnabled
                    ? dayText
                    : dayOnlyText;

            // Converted to a standard period, so 90 minutes becomes 1 hour 30 minutes.
            Period duration = Duration.standardMinutes(durationMinutes).toPeriod();

            // Always single-limit, so no second line is added when neither flag selects a text.
            message = formatMessage(timeText, selectLimitText(alertLow, alertHigh), limit, duration, resources, true, alertSettings);
        }

        return message;
    }
}
