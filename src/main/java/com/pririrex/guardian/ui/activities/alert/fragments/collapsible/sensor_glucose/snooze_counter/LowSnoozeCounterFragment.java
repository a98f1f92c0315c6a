/*
 * Fills the shared snooze counter's limits for low glucose alerts, with each duration converted to
 * whole minutes.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.snooze_counter;

import app.data.AlertSettings;
import app.events.DurationConstants;

public class LowSnoozeCounterFragment extends SnoozeCounterFragment {

    @Override
    protected void loadLimits(AlertSettings alertSettings) {
        maxSnoozeMinutes = DurationConstants.lowSnoozeMax.getStandardMinutes();
        minSnoozeMinutes = DurationConstants.lowSnoozeMin.getStandardMinutes();
        // Only the starting value comes from the alert settings; the range and step are fixed
        // constants.
        defaultSnoozeMinutes = alertSettings.getLowSgSnoozeDuration().getStandardMinutes();
        snoozeStepMinutes = DurationConstants.lowSnoozeStep.getStandardMinutes();
    }
}
