package com.pririrex.guardian.common.units;

import app.util.TextViewUtility;

import com.pririrex.guardian.application.GuardianApplication;

class QuantityStringFormatter implements CarbUnitFormat {
    /**
     * @param value the value to format
     * @param resId the plural string resource ID
     * @return the quantity string for the rounded value.
     */
    @Override
    public String format(final float value, final int resId) {
        // The value is rounded once to pick the plural form and once for the shown number, so both
        // agree; 2.6 shows as 3.
        return GuardianApplication.getInstance().getResources().getQuantityString(resId, Math.round(value),
                TextViewUtility.formatInt(Math.round(value)));
    }
    
}
