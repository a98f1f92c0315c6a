/*
 * Fills the shared snooze counter's limits for high glucose alerts, with each duration converted
 * to whole minutes.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.snooze_counter;

import app.data.AlertSettings;
import app.events.DurationConstants;

public class HighSnoozeCounterFragment extends SnoozeCounterFragment {

    @Override
    protected void loadLimits(AlertSettings alertSettings) {
        maxSnoozeMinutes = DurationConstants.highSnoozeMax.getStandardMinutes();
        minSnoozeMinutes = DurationConstants.highSnoozeMin.getStandardMinutes();
        // Only the starting value comes from the alert settings; the range and step are fixed
        // constants.
        defaultSnoozeMinutes = alertSettings.getHighSgSnoozeDuration().getStandardMinutes();
        snoozeStepMinutes = DurationConstants.highSnoozeStep.getStandardMinutes();
    }
}
