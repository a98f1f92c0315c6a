/*
 * Builds the text of an alert by using the alert type's header string as a format pattern and
 * filling it with a glucose value or a time. A missing value becomes a fixed below-range or
 * above-range phrase, and any type without a matching case gets the bare header.
 */
package com.pririrex.guardian.ui.common;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.common.units.GlucoseUnitConverter;
import com.pririrex.guardian.services.alert.type.AlertType;

public class AlertMessageFormatter {
    private final HomeStatusMapper messageSource;
    private final GlucoseUnitConverter glucoseUnits;

    public AlertMessageFormatter(HomeStatusMapper messageSource, GlucoseUnitConverter glucoseUnits) {
        this.messageSource = messageSource;
        this.glucoseUnits = glucoseUnits;
    }

    private String getString(int id, String arg) {
        return GuardianApplication.getInstance().getString(id, arg);
    }

    /**
     * Linear scan with equals, and an empty group gives false.
     */
    private boolean isAnyOf(AlertType item, AlertType... group) {
        for (AlertType type : group) {
            if (item.equals(type)) {
                return true;
            }
        }
        return false;
    }

    public String formatMessage(AlertType alertType, Long value, TimeStamp date) {
        // AlertType must be a StatusMessageSource, and the header it maps to serves as a
        // String.format pattern.
        String message = messageSource.toViewModel(alertType).getHeader();

        // Null and -1 are both treated as "no reading". Only URGENT_LOW_SG and HIGH_SG get text
        // here, while LOW_SG without a value falls through to the bare header.
        if (value == null || value == -1) {
            if (alertType == AlertType.URGENT_LOW_SG) {
                return String.format(message, getString(R.string.LS_Value_BelowRange, glucoseUnits.format(40.0F)));
            } else if (alertType == AlertType.HIGH_SG) {
                return String.format(message, getString(R.string.LS_Value_AboveRange, glucoseUnits.format(400.0F)));
            }
        } else if (isAnyOf(alertType, AlertType.HIGH_SG, AlertType.LOW_SG, AlertType.URGENT_LOW_SG)) {
            // Example: HIGH_SG with value 250 fills the header with glucoseUnits.format(250).
            return String.format(message, glucoseUnits.format(value.longValue()));
        }

        // Without a date the reminder header is returned unfilled.
        if (alertType == AlertType.CALIBRATE_REMINDER && date != null) {
            TimeFormatter timeFormatter = new TimeFormatter(GuardianApplication.getInstance());
            return String.format(message, timeFormatter.formatTimeWithPeriod(date.getAndroidDateTime().toLocalTime()));
        }

        return message;
    }
}
