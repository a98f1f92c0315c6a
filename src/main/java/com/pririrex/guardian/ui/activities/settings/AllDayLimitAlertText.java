/*
 * Builds the daytime line of a high or low limit alert summary from settings captured at
 * construction. The parent constructor picks the high or low limit-condition wording from isHigh.
 * This constructor resolves three time texts once from the Context. buildMessage chooses one time
 * text, turns durationMinutes into a Period and passes both to the inherited formatMessage as a
 * single-limit message.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.content.Context;
import android.content.res.Resources;

import app.data.AlertSettings;

import com.pririrex.diabetes.guardianconnect.R;

import org.joda.time.Duration;
import org.joda.time.Period;

public class AllDayLimitAlertText extends LimitAlertTextBuilder {
    private final boolean alertEnabled;
    private final boolean predictiveEnabled;
    private final boolean dayAlertsOn;
    private final boolean nightAlertsOn;
    private final boolean allDay;
    private final int durationMinutes;
    private final String allDayText;
    private final String dayText;
    private final String dayOnlyText;

    public AllDayLimitAlertText(boolean alertEnabled,
                                boolean predictiveEnabled,
                                boolean dayAlertsOn,
                                boolean nightAlertsOn,
                                boolean allDay,
                                int durationMinutes,
                                Context context,
                                boolean isHigh) {
        super(context, isHigh);
        this.alertEnabled = alertEnabled;
        this.predictiveEnabled = predictiveEnabled;
        this.dayAlertsOn = dayAlertsOn;
        this.nightAlertsOn = nightAlertsOn;
        this.allDay = allDay;
        this.durationMinutes = durationMinutes;
        // The strings are resolved here only once, so buildMessage never reads these three from
        // resources.
        allDayText = context.getString(R.string.LS_Settings_Alerts_LimitAlertAllDay);
        dayText = context.getString(R.string.LS_Settings_Alerts_LimitAlertDay);
        dayOnlyText = context.getString(R.string.LS_Settings_Alerts_LimitAlertDayOnly);
    }

    /**
     * Returns an empty string unless dayAlertsOn is set.
     */
    public String buildMessage(Resources resources, int limit, AlertSettings alertSettings) {
        String message = "";

        if (dayAlertsOn) {
            // allDay takes precedence over nightAlertsOn. With neither set, dayOnlyText is used.
            String timeText = allDay
                    ? allDayText
                    : nightAlertsOn
                    ? dayText
                    : dayOnlyText;

            // Turns whole minutes into hours and minutes. For example, durationMinutes 90 becomes
            // a Period of 1 hour 30 minutes, which formatMessage renders through PeriodFormatter.
            Period duration = Duration.standardMinutes(durationMinutes).toPeriod();

            // predictiveEnabled is passed as alertBefore and alertEnabled as alertOn. If both are
            // false the limit text is empty, and formatMessage then returns only the time line.
            message = formatMessage(timeText, selectLimitText(predictiveEnabled, alertEnabled), limit, duration, resources, true, alertSettings);
        }

        return message;
    }
}
