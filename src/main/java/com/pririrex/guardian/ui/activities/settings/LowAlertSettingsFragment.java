/*
 * Connects the low sensor-glucose alert screen to the presenter through the base-class fields.
 * loadValues fills the labels, limits, start times, switch states and predictive minutes from the
 * low-alert getters. saveValues writes the switches, limits, start times and picker minutes back
 * through the low-alert setters.
 */
package com.pririrex.guardian.ui.activities.settings;

import com.pririrex.diabetes.guardianconnect.R;

import org.joda.time.Duration;

public class LowAlertSettingsFragment extends AlertSettingsAlertsFragment {

    @Override
    protected boolean injectDependencies() {
        return false;
    }

    @Override
    protected boolean saveValues() {
        presenter.setLowSgAllDayEnabled(allDaySwitch.isChecked());
        presenter.setLowSgDayThreshold(dayLimit);
        // A checked switch with a zero limit is saved as off. For example, if nightLimit is 0,
        // both night alerts are stored as disabled, whatever their switches show.
        presenter.setLowSgDayEnabled(dayOnAlertSwitch.isChecked() && dayLimit > 0);
        presenter.setLowPredictiveDayEnabled(dayBeforeAlertSwitch.isChecked() && dayLimit > 0);
        // The picker position becomes minutes through indexToMinutes. The result is stored as a
        // Duration.
        presenter.setLowPredictiveDayTime(Duration.standardMinutes(
                indexToMinutes(dayTimeBeforePicker.getCurrentItem())));
        presenter.setLowSgDayTimeStart(dayStartTime);
        presenter.setLowSgNightTimeStart(nightStartTime);
        presenter.setLowSgNightThreshold(nightLimit);
        presenter.setLowSgNightEnabled(nightOnAlertSwitch.isChecked() && nightLimit > 0);
        presenter.setLowPredictiveNightEnabled(nightBeforeAlertSwitch.isChecked() && nightLimit > 0);
        presenter.setLowPredictiveNightTime(Duration.standardMinutes(
                indexToMinutes(nightTimeBeforePicker.getCurrentItem())));
        // true signals that saving succeeded, so the hosting activity may close.
        return true;
    }

    @Override
    protected void loadValues() {
        // The same low-alert strings label the day section and the night section.
        dayLimitLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_LowLimit);
        dayOnAlertLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_AlertOnLow);
        dayBeforeAlertLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_AlertBeforeLow);
        dayTimeBeforeLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_TimeBeforeLow);
        nightLimitLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_LowLimit);
        nightOnAlertLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_AlertOnLow);
        nightBeforeAlertLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_AlertBeforeLow);
        nightTimeBeforeLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_TimeBeforeLow);
        allDayEnabled = presenter.isLowSgAllDayEnabled();
        dayStartTime = presenter.getLowSgDayTimeStart();
        nightStartTime = presenter.getLowSgNightTimeStart();
        dayLimit = presenter.getLowSgDayThreshold();
        nightLimit = presenter.getLowSgNightThreshold();
        dayOnAlertEnabled = presenter.isLowSgDayEnabled();
        nightOnAlertEnabled = presenter.isLowSgNightEnabled();
        dayBeforeAlertEnabled = presenter.isLowPredictiveDayEnabled();
        nightBeforeAlertEnabled = presenter.isLowPredictiveNightEnabled();
        // getStandardMinutes drops any part below a minute, and the long result is narrowed to
        // int.
        dayTimeBeforeMins = (int) presenter.getLowPredictiveDayTime().getStandardMinutes();
        nightTimeBeforeMins = (int) presenter.getLowPredictiveNightTime().getStandardMinutes();
    }

}
