/*
 * Loads the valid and calibratable limits, plus the decimal places, for each glucose unit from app
 * resources, and caches one instance per unit in a static map. getInstance creates and loads an
 * instance on the first request for a unit and returns the cached object on later requests.
 */
package com.pririrex.guardian.common.units;

import android.content.res.Resources;
import android.util.TypedValue;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;

import java.util.HashMap;

public class GlucoseUnitLimits {

    /**
     * Entries are never removed, so resource values are not read again once a unit is cached.
     */
    private static HashMap<GlucoseUnit, GlucoseUnitLimits> cache = new HashMap<>();

    /**
     * The operating range in the unit.
     */
    private float minValid;

    /**
     * The calibratable range in the unit.
     */
    private float minCalibratable;

    private float maxCalibratable;

    private float maxValid;

    /**
     * How many decimals to show in the unit.
     */
    private int decimalPlaces;

    private final GlucoseUnit unit;

    /**
     * Loads the values right away, so every instance that getInstance returns is already filled.
     */
    protected GlucoseUnitLimits(GlucoseUnit unit) {
        this.unit = unit;
        load();
    }

    public static GlucoseUnitLimits getInstance(GlucoseUnit unit) {

        GlucoseUnitLimits p;

        if (cache.containsKey(unit)) {
            p = cache.get(unit);
        } else {
            p = new GlucoseUnitLimits(unit);
            cache.put(unit, p);
        }

        return p;
    }

    /**
     * The single TypedValue is overwritten by each getValue call, so each float is copied out
     * before the next read.
     */
    private void load() {
        Resources r = GuardianApplication.getInstance().getResources();
        TypedValue tv = new TypedValue();

        int dpId;

        if (unit == GlucoseUnit.mgdL) {

            r.getValue(R.fraction.mgdL_minValid, tv, true);
            minValid = tv.getFloat();

            r.getValue(R.fraction.mgdL_minCalibratable, tv, true);
            minCalibratable = tv.getFloat();

            r.getValue(R.fraction.mgdL_maxCalibratable, tv, true);
            maxCalibratable = tv.getFloat();

            r.getValue(R.fraction.mgdL_maxValid, tv, true);
            maxValid = tv.getFloat();

            dpId = R.integer.mgdL_decimalPlaces;
        } else if (unit == GlucoseUnit.mmolL) {

            r.getValue(R.fraction.mmolL_minValid, tv, true);
            minValid = tv.getFloat();

            r.getValue(R.fraction.mmolL_minCalibratable, tv, true);
            minCalibratable = tv.getFloat();

            r.getValue(R.fraction.mmolL_maxCalibratable, tv, true);
            maxCalibratable = tv.getFloat();

            r.getValue(R.fraction.mmolL_maxValid, tv, true);
            maxValid = tv.getFloat();

            dpId = R.integer.mmolL_decimalPlaces;
        } else {

            // With the two current units this branch is not reached; a new unit needs its own
            // resources added here.
            throw new UnsupportedOperationException("Unit not implemented yet");
        }

        // The decimal places come from an integer resource, unlike the fractional limits above.
        decimalPlaces = r.getInteger(dpId);
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public float getMaxCalibratable() {
        return maxCalibratable;
    }

    public float getMaxValid() {
        return maxValid;
    }

    public float getMinCalibratable() {
        return minCalibratable;
    }

    public float getMinValid() {
        return minValid;
    }
}
