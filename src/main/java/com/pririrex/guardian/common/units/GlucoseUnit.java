/*
 * Two glucose units, each tied to a unit format string and a rate-of-change format string resolved
 * through the application. Display names come from formatting the unit string with an empty value.
 */
package com.pririrex.guardian.common.units;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;

public enum GlucoseUnit {
    mgdL(R.string.LS_Unit_BloodGlucose_MilligramPerDeciliter, R.string.LS_Unit_BloodGlucoseRateOfChange_MilligramPerDeciliter),
    mmolL(R.string.LS_Unit_BloodGlucose_MillimolePerLiter, R.string.LS_Unit_BloodGlucoseRateOfChange_MillimolePerLiter);

    private final int unitStringId;
    private final int stringRateOfChange;

    GlucoseUnit(int unitStringId, int stringRateOfChange) {
        this.unitStringId = unitStringId;
        this.stringRateOfChange = stringRateOfChange;
    }

    /**
     * Trims the input before comparing it with toDisplayValue; returns null when nothing matches.
     */
    public static GlucoseUnit fromDisplayValue(String displayValue) {
        for (GlucoseUnit glucoseUnit : GlucoseUnit.values()) {
            if (glucoseUnit.toDisplayValue().equals(displayValue.trim())) {
                return glucoseUnit;
            }
        }
        return null;
    }

    public String getRateOfChangeString() {
        return GuardianApplication.getInstance().getString(stringRateOfChange);
    }

    public String getRawUnitString() {
        return GuardianApplication.getInstance().getString(unitStringId);
    }

    /**
     * Removes the first character of the toString output and trims the rest; fromDisplayValue
     * compares against this shortened form.
     */
    public String toDisplayValue() {
        String value = toString();
        return value.substring(1).trim();
    }

    /**
     * The unit label, formatted with an empty value.
     */
    @Override
    public String toString() {
        return GuardianApplication.getInstance().getString(unitStringId, "");
    }
}
