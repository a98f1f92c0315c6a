/*
 * An alert with no measured values. It adds either a calibration due time or a reason label,
 * depending on the alert type in the history.
 */
package com.pririrex.guardian.services.syvador.model;

import app.connectivity.DateTimeFormats;
import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.GstStorage;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.syvador.model.type.Reason;
import com.pririrex.guardian.storage.model.AlertHistory;

import org.joda.time.DateTime;
import org.joda.time.Duration;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class SimpleSyvaDorAlert extends SyvaDorAlert
{
    private String due;
    private String reason;

    /**
     * Calibration reminders get a due time and every other type gets a reason, so at most one of
     * the two is filled.
     */
    public SimpleSyvaDorAlert(AlertHistory history, AlertSettings alertSettings, GstStorage gstStorage, ApplicationStorage applicationStorage)
    {
        super(history, applicationStorage);

        if (history.getAlertType() == AlertType.CALIBRATE_REMINDER)
        {
            Duration duration = alertSettings.getCalibrationTimer();
            // A null calibration due time leaves due unset instead of throwing on the conversion.
            DateTime calibrationDueTime = gstStorage.getCalibrationTime() == null ? null : gstStorage.getCalibrationTime().getAndroidDateTime();
            // If either the reminder duration or the calibration due time is missing, due stays
            // null.
            if (duration != null && calibrationDueTime != null)
            {
                // The due time is the calibration time minus the reminder duration. For example,
                // calibration at 12:00 with a 2-hour timer gives a due time of 10:00.
                due = DateTimeFormats.formatDateTime(calibrationDueTime.minus(duration));
            }
        }
        else
        {
            // The loop does not break, so if several reasons list this alert type, the last one in
            // declaration order wins. If none match, reason stays null.
            for (Reason issue : Reason.values())
            {
                if (issue.getEquivalentTypes().contains(history.getAlertType()))
                {
                    reason = issue.getLabel();
                }
            }
        }
    }
}
