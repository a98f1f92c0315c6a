/*
 * Builds a logbook row for a blood glucose reading. EventEntry sets the type, icon, title and
 * time. This class adds a subtitle with the reading formatted by the glucose conversion from the
 * settings, and for a calibration it appends the calibration status label. Body and extra text are
 * inherited from EventEntry, so the extra text is this subtitle.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.data.AlertSettings;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.storage.model.event.BloodGlucoseEvent;
import com.pririrex.guardian.storage.model.event.CalibrationEvent;
import com.pririrex.guardian.storage.model.event.EventType;

public class CalibrationEntry extends EventEntry {
    /**
     * Adds nothing to the parcel beyond EventEntry's fields.
     */
    protected CalibrationEntry(Parcel in) {
        super(in);
    }

    public CalibrationEntry(BloodGlucoseEvent event, AlertSettings appSettings) {
        super(event);
        populateCalibration(event, appSettings);
    }

    private void populateCalibration(BloodGlucoseEvent event, AlertSettings appSettings) {
        String bloodGlucoseValue;
        // Events of type BLOODGLUCOSECALIBRATION must be CalibrationEvent instances, or the cast
        // below throws ClassCastException. The subtitle then joins the formatted reading and the
        // translated status through the two-value format.
        if (event.getType() == EventType.BLOODGLUCOSECALIBRATION) {
            CalibrationEvent calibration = (CalibrationEvent) event;
            String formattedSgValue = appSettings.getGlucoseConversion()
                    .format(calibration.getReading());
            Context application = GuardianApplication.getInstance();
            bloodGlucoseValue = application.getString(R.string.two_var_comma_separated, formattedSgValue,
                    application.getString(calibration.getCalibrationStatus()
                            .getTranslationId()));
        } else {
            bloodGlucoseValue = appSettings.getGlucoseConversion()
                    .format(event.getReading());
        }
        setSubtitle(bloodGlucoseValue);
    }

    public static final Parcelable.Creator<CalibrationEntry> CREATOR = new Parcelable.Creator<CalibrationEntry>() {
        @Override
        public CalibrationEntry createFromParcel(Parcel in) {
            return new CalibrationEntry(in);
        }

        @Override
        public CalibrationEntry[] newArray(int size) {
            return new CalibrationEntry[size];
        }
    };
}
