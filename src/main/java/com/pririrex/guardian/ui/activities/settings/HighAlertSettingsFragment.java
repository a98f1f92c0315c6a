/*
 * Connects the high sensor-glucose alert screen to the presenter. loadValues copies the labels,
 * day and night limits, start times, switch states and predictive minutes from the presenter into
 * the fields of the shared base class. saveValues writes the edited fields and controls back to
 * the presenter.
 */
package com.pririrex.guardian.ui.activities.settings;

import com.pririrex.diabetes.guardianconnect.R;

import org.joda.time.Duration;

public class HighAlertSettingsFragment extends AlertSettingsAlertsFragment {

    @Override
    protected boolean injectDependencies() {
        return true;
    }

    @Override
    protected boolean saveValues() {
        // The switches count as on only when their limit is positive. For example, if dayLimit is
        // 0 and both day switches are checked, the day alert and the day predictive alert are
        // saved as disabled.
        presenter.setHighSgAllDayEnabled(allDaySwitch.isChecked());
        presenter.setHighSgDayThreshold(dayLimit);
        presenter.setHighSgDayEnabled(dayOnAlertSwitch.isChecked() && dayLimit > 0);
        presenter.setHighPredictiveDayEnabled(dayBeforeAlertSwitch.isChecked() && dayLimit > 0);
        presenter.setHighSgDayTimeStart(dayStartTime);
        presenter.setHighSgNightTimeStart(nightStartTime);
        presenter.setHighSgNightThreshold(nightLimit);
        presenter.setHighSgNightEnabled(nightOnAlertSwitch.isChecked() && nightLimit > 0);
        presenter.setHighPredictiveNightEnabled(nightBeforeAlertSwitch.isChecked() && nightLimit > 0);
        // Picker positions are turned into minutes by indexToMinutes and wrapped in a Duration
        // before they are stored.
        presenter.setHighPredictiveDayTime(Duration.standardMinutes(
                indexToMinutes(dayTimeBeforePicker.getCurrentItem())));
        presenter.setHighPredictiveNightTime(Duration.standardMinutes(
                indexToMinutes(nightTimeBeforePicker.getCurrentItem())));
        // Returning true lets SaveableSettingsActivity.saveAndClose clear its change flag and
        // close the screen.
        return true;
    }

    @Override
    protected void loadValues() {
        // Day and night use the same high-alert label strings. Only the values read below differ
        // between them.
        dayLimitLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_HighLimit);
        dayOnAlertLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_AlertOnHigh);
        dayBeforeAlertLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_AlertBeforeHigh);
        dayTimeBeforeLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_TimeBeforeHigh);
        nightLimitLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_HighLimit);
        nightOnAlertLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_AlertOnHigh);
        nightBeforeAlertLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_AlertBeforeHigh);
        nightTimeBeforeLabel = getString(R.string.LS_Settings_Alerts_LimitAlert_TimeBeforeHigh);
        allDayEnabled = presenter.isHighSgAllDayEnabled();
        dayStartTime = presenter.getHighSgDayTimeStart();
        nightStartTime = presenter.getHighSgNightTimeStart();
        dayLimit = presenter.getHighSgDayThreshold();
        nightLimit = presenter.getHighSgNightThreshold();
        dayOnAlertEnabled = presenter.isHighSgDayEnabled();
        nightOnAlertEnabled = presenter.isHighSgNightEnabled();
        dayBeforeAlertEnabled = presenter.isHighPredictiveDayEnabled();
        nightBeforeAlertEnabled = presenter.isHighPredictiveNightEnabled();
        // The stored Duration is cut to whole minutes and cast to int for the base class's minute
        // fields.
        dayTimeBeforeMins = (int) presenter.getHighPredictiveDayTime().getStandardMinutes();
        nightTimeBeforeMins = (int) presenter.getHighPredictiveNightTime().getStandardMinutes();
    }

}
