package com.pririrex.guardian.ui.activities.settings;

import com.pririrex.diabetes.guardianconnect.R;

import org.joda.time.Duration;

/**
 * High alert settings. They use the same fields as the low variant and differ only in presenter
 * calls and labels.
 */
public class HighAlertSettingsFragment extends AlertSettingsAlertsFragment {

    @Override
    protected boolean injectDependencies() {
        // This returns true, where LowAlertSettingsFragment returns false.
        return true;
    }

    @Override
    protected boolean saveValues() {
        presenter.setHighAllDay(allDaySwitch.isChecked());
        presenter.setHighDayLimit(dayLimit);
        // An alert is stored as enabled only when its switch is on and the limit is above 0. A
        // limit of 0 or less turns off both alerts for that period, whatever the switches show.
        presenter.setHighDayOnAlertEnabled(dayOnAlertSwitch.isChecked() && dayLimit > 0);
        presenter.setHighDayBeforeAlertEnabled(dayBeforeAlertSwitch.isChecked() && dayLimit > 0);
        presenter.setHighDayStartTime(dayStartTime);
        presenter.setHighNightStartTime(nightStartTime);
        presenter.setHighNightLimit(nightLimit);
        presenter.setHighNightOnAlertEnabled(nightOnAlertSwitch.isChecked() && nightLimit > 0);
        presenter.setHighNightBeforeAlertEnabled(nightBeforeAlertSwitch.isChecked() && nightLimit > 0);
        // Time-before values come from the picker index through indexToMinutes, not from
        // dayTimeBeforeMins or nightTimeBeforeMins.
        presenter.setHighDayTimeBefore(Duration.standardMinutes(
                indexToMinutes(dayTimeBeforePicker.getCurrentItem())));
        presenter.setHighNightTimeBefore(Duration.standardMinutes(
                indexToMinutes(nightTimeBeforePicker.getCurrentItem())));
        // This always reports success, so saveAndClose always closes the screen.
        return true;
    }

    @Override
    protected void loadValues() {
        // Day and night use the same label strings. Only their stored values differ.
        dayLimitLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_HighLimit);
        dayOnAlertLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_AlertOnHigh);
        dayBeforeAlertLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_AlertBeforeHigh);
        dayTimeBeforeLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_TimeBeforeHigh);
        nightLimitLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_HighLimit);
        nightOnAlertLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_AlertOnHigh);
        nightBeforeAlertLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_AlertBeforeHigh);
        nightTimeBeforeLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_TimeBeforeHigh);
        allDayEnabled = presenter.isHighAllDay();
        dayStartTime = presenter.getHighDayStartTime();
        nightStartTime = presenter.getHighNightStartTime();
        dayLimit = presenter.getHighDayLimit();
        nightLimit = presenter.getHighNightLimit();
        dayOnAlertEnabled = presenter.isHighDayOnAlertEnabled();
        nightOnAlertEnabled = presenter.isHighNightOnAlertEnabled();
        dayBeforeAlertEnabled = presenter.isHighDayBeforeAlertEnabled();
        nightBeforeAlertEnabled = presenter.isHighNightBeforeAlertEnabled();
        // Durations are read back as whole minutes cast to int, matching the standardMinutes used
        // when saving.
        dayTimeBeforeMins = (int) presenter.getHighDayTimeBefore().getStandardMinutes();
        nightTimeBeforeMins = (int) presenter.getHighNightTimeBefore().getStandardMinutes();
    }

}
