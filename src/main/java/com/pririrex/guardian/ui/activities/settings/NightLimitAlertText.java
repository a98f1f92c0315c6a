package com.pririrex.guardian.ui.activities.settings;

import android.content.Context;
import android.content.res.Resources;

import app.data.AlertSettings;

import com.pririrex.diabetes.guardianconnect.R;

import org.joda.time.Duration;
import org.joda.time.Period;

/**
 * Limit alert text for the night schedule.
 */
public class NightLimitAlertText extends LimitAlertTextBuilder {
    private final boolean alertHigh;
    private final boolean alertLow;
    private final boolean nightAlertHigh;
    private final boolean nightAlertLow;
    private final boolean nightOnly;
    private final int durationMinutes;
    private final String nightText;
    private final String nightOnlyText;

    public NightLimitAlertText(boolean alertHigh,
                               boolean alertLow,
                               boolean nightAlertHigh,
                               boolean nightAlertLow,
                               boolean nightOnly,
                               int durationMinutes,
                               Context context,
                               boolean isHigh) {
        super(context, isHigh);
        this.alertHigh = alertHigh;
        this.alertLow = alertLow;
        this.nightAlertHigh = nightAlertHigh;
        this.nightAlertLow = nightAlertLow;
        this.nightOnly = nightOnly;
        this.durationMinutes = durationMinutes;
        nightText = context.getString(R.string.LS_Settings_Alerts_LimitAlertNight);
        nightOnlyText = context.getString(R.string.LS_Settings_Alerts_LimitAlertNightOnly);
    }

    /**
     * Returns an empty string unless nightOnly is set and alertHigh is not.
     */
    public String buildMessage(Resources resources, int limit, AlertSettings alertSettings) {
        String message = "";

        if (nightOnly && !alertHigh) {
            // nightAlertLow selects nightText, otherwise nightOnlyText.
            String whenText = nightAlertLow ? nightText : nightOnlyText;
            // Standard period from minutes, so 45 minutes becomes 45 minutes and 120 becomes 2
            // hours.
            Period period = Duration.standardMinutes(durationMinutes).toPeriod();

            // Single-limit mode, so an empty limit text yields just the first line.
            message = formatMessage(whenText, selectLimitText(nightAlertHigh, alertLow), limit, period, resources, true, alertSettings);
        }

        return message;
    }
}
