/*
 * Base for limit alert summary text. The constructor picks high or low wording for three
 * limit-condition texts, one each for on-limit, before-limit and both. formatMessage joins a
 * formatted time line with an optional limit-condition line, and selectLimitText picks which
 * condition text applies. Subclasses keep the flags and call both methods.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.content.Context;
import android.content.res.Resources;

import app.data.AlertSettings;
import app.util.PeriodFormatter;

import com.pririrex.diabetes.guardianconnect.R;

import org.joda.time.Period;

public class LimitAlertTextBuilder {
    protected String onLimitText;
    protected String beforeLimitText;
    protected String bothLimitsText;

    public LimitAlertTextBuilder(Context context, boolean isHigh) {
        if (isHigh) {
            bothLimitsText = context.getString(R.string.LS_Settings_Alerts_LimitAlertOnAndBeforeHigh);
            beforeLimitText = context.getString(R.string.LS_Settings_Alerts_LimitAlertBeforeHigh);
            onLimitText = context.getString(R.string.LS_Settings_Alerts_LimitAlertOnHigh);
        } else {
            bothLimitsText = context.getString(R.string.LS_Settings_Alerts_LimitAlertOnAndBeforeLow);
            beforeLimitText = context.getString(R.string.LS_Settings_Alerts_LimitAlertBeforeLow);
            onLimitText = context.getString(R.string.LS_Settings_Alerts_LimitAlert_AlertOnLow);
        }
    }

    public String formatMessage(String whenText,
                                String limitText, int limit,
                                Period limitTime,
                                Resources resources,
                                boolean isSingleLimit,
                                AlertSettings alertSettings) {

        StringBuilder builder = new StringBuilder();
        // whenText must hold a format placeholder. It receives the limit converted to the user's
        // glucose units by the settings' conversion, with the int widened to float before
        // formatting.
        builder.append(String.format(whenText, alertSettings.getGlucoseConversion().format((float) limit)));

        if (isSingleLimit) {
            // An empty limitText, which selectLimitText returns when neither alert is set, adds no
            // second line at all.
            if (!limitText.isEmpty()) {
                builder.append("%n");
                // limitText must hold one placeholder, which is filled with limitTime rendered by
                // PeriodFormatter.
                builder.append(String.format(limitText, PeriodFormatter.formatPeriod(limitTime, resources)));
            }
        } else {
            // In the multi-limit form, limitText is appended as it is, without formatting, so
            // limitTime is not used.
            builder.append("%n");
            builder.append(limitText);
        }

        return builder.toString();
    }

    /**
     * Checked in priority order. For example, (true, true) gives bothLimitsText, (false, true)
     * gives onLimitText, (true, false) gives beforeLimitText and (false, false) gives an empty
     * string.
     */
    protected String selectLimitText(boolean alertBefore, boolean alertOn) {
        if (alertBefore && alertOn) {
            return bothLimitsText;
        }

        if (alertOn) {
            return onLimitText;
        }

        if (alertBefore) {
            return beforeLimitText;
        }

        return "";
    }
}
