/*
 * Builds the night line of a high or low limit alert summary from settings captured at
 * construction. It works alongside AllDayLimitAlertText. The parent picks the high or low
 * limit-condition texts, the constructor resolves two night time texts, and buildMessage combines
 * one of them with the duration through formatMessage.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.content.Context;
import android.content.res.Resources;

import app.data.AlertSettings;

import com.pririrex.diabetes.guardianconnect.R;

import org.joda.time.Duration;
import org.joda.time.Period;

public class NightLimitAlertText extends LimitAlertTextBuilder {
    private final boolean allDay;
    private final boolean alertEnabled;
    private final boolean predictiveEnabled;
    private final boolean dayAlertsOn;
    private final boolean nightAlertsOn;
    private final int durationMinutes;
    private final String nightText;
    private final String nightOnlyText;

    public NightLimitAlertText(boolean allDay,
                               boolean alertEnabled,
                               boolean predictiveEnabled,
                               boolean dayAlertsOn,
                               boolean nightAlertsOn,
                               int durationMinutes,
                               Context context,
                               boolean isHigh) {
        super(context, isHigh);
        this.allDay = allDay;
        this.alertEnabled = alertEnabled;
        this.predictiveEnabled = predictiveEnabled;
        this.dayAlertsOn = dayAlertsOn;
        this.nightAlertsOn = nightAlertsOn;
        this.durationMinutes = durationMinutes;
        // Both strings are resolved once from the Context, so buildMessage reads no resources for
        // them.
        nightText = context.getString(R.string.LS_Settings_Alerts_LimitAlertNight);
        nightOnlyText = context.getString(R.string.LS_Settings_Alerts_LimitAlertNightOnly);
    }

    /**
     * Returns an empty string unless nightAlertsOn is set and allDay is not.
     */
    public String buildMessage(Resources resources, int limit, AlertSettings alertSettings) {
        String message = "";

        // When allDay is set, AllDayLimitAlertText already covers the whole day, so no separate
        // night line is built.
        if (nightAlertsOn && !allDay) {
            // dayAlertsOn selects nightText, otherwise nightOnlyText.
            String whenText = dayAlertsOn ? nightText : nightOnlyText;
            // For example, durationMinutes 30 becomes a Period of 30 minutes, and 120 becomes 2
            // hours.
            Period period = Duration.standardMinutes(durationMinutes).toPeriod();

            // predictiveEnabled selects the before-limit wording and alertEnabled the on-limit
            // wording. If both are false, only the time line is returned.
            message = formatMessage(whenText, selectLimitText(predictiveEnabled, alertEnabled), limit, period, resources, true, alertSettings);
        }

        return message;
    }
}
