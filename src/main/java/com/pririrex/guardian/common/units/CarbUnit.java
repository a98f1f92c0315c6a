/*
 * Two carbohydrate units, each tied to a localized display name, a plural label resource and a
 * formatter that renders a value together with that label.
 */
package com.pririrex.guardian.common.units;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;

public enum CarbUnit {

    GRAMS(R.string.LS_Settings_Units_Grams, R.plurals.LS_Unit_Gram, new QuantityStringFormatter()),
    EXCHANGES(R.string.LS_Settings_Units_Exchanges, R.plurals.LS_Unit_Exchange, new ExchangeUnitFormat());

    private final int displayStringId;

    private final int unitsStringId;

    private final CarbUnitFormat carbUnitFormat;

    CarbUnit(int displayStringId, int unitsStringId, CarbUnitFormat carbUnitFormat) {
        this.displayStringId = displayStringId;
        this.unitsStringId = unitsStringId;
        this.carbUnitFormat = carbUnitFormat;
    }

    /**
     * Matches against the localized display name, so the result depends on the current locale;
     * returns null when nothing matches.
     */
    public static CarbUnit fromDisplayValue(String displayValue) {
        for (CarbUnit carbUnit : CarbUnit.values()) {
            if (carbUnit.toString().equals(displayValue)) {
                return carbUnit;
            }
        }
        return null;
    }

    /**
     * @return The localized display name of the unit.
     */
    @Override
    public String toString() {
        return GuardianApplication.getInstance().getString(displayStringId);
    }

    /**
     * Formats the value together with the unit's plural label.
     */
    public String toUnitString(float value) {
        return carbUnitFormat.format(value, unitsStringId);
    }

    /**
     * Formats the value with its label and then keeps only the label part, so the plural form
     * still follows the value.
     */
    public String toUnitStringWithoutValue(float value) {
        return UnitStringSplitter.getUnitLabel(toUnitString(value));
    }
}
