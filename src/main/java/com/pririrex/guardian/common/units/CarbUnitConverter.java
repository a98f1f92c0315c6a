package com.pririrex.guardian.common.units;

import android.content.res.Resources;
import android.util.TypedValue;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;

import java.util.HashMap;

/**
 * Converts carb amounts between units by way of grams; one instance is cached per unit pair.
 */
public class CarbUnitConverter implements UnitConverter {

    private static HashMap<CarbUnit, HashMap<CarbUnit, CarbUnitConverter>> cache = new HashMap<>();

    private final CarbUnit fromUnit;

    private final CarbUnit toUnit;

    /**
     * fromUnit1 is stored as the destination unit.
     */
    protected CarbUnitConverter(CarbUnit fromUnit, CarbUnit fromUnit1) {
        this.fromUnit = fromUnit;
        this.toUnit = fromUnit1;

        // Loads the limits of the destination unit.
        CarbUnitLimits.getInstance(toUnit).getDecimalPlaces();
    }

    /**
     * One exchange is 15 g, e.g. 45 g gives 3.0 exchanges.
     */
    private static float scaleFromGrams(CarbUnit carbUnit, float grams) {
        if (carbUnit == CarbUnit.GRAMS) {

            // Represented in grams, keep value unchanged.
            return grams;
        } else if (carbUnit == CarbUnit.EXCHANGES) {

            // Represented in carb exchanges, scale value.
            return grams / 15.0F;
        } else {
            // Only reached by a CarbUnit constant that has no branch here.
            throw new UnsupportedOperationException("Unit not implemented yet");
        }
    }

    /**
     * The same pair always returns the same instance; the first call for a destination also loads
     * that unit's limits from resources.
     */
    public static CarbUnitConverter getInstance(CarbUnit fromUnit, CarbUnit toUnit) {

        HashMap<CarbUnit, CarbUnitConverter> m;

        if (cache.containsKey(fromUnit)) {
            m = cache.get(fromUnit);
        } else {
            m = new HashMap<>();
            cache.put(fromUnit, m);
        }

        CarbUnitConverter p;

        if (m.containsKey(toUnit)) {
            p = m.get(toUnit);
        } else {
            p = new CarbUnitConverter(fromUnit, toUnit);
            m.put(toUnit, p);
        }

        return p;
    }

    /**
     * For example, 2.5 exchanges gives 37.5 g.
     */
    private static float scaleToGrams(CarbUnit carbUnit, float value) {

        if (carbUnit == CarbUnit.GRAMS) {

            // Value is already represented in grams, just keep it unchanged.
            return value;
        } else if (carbUnit == CarbUnit.EXCHANGES) {

            // Scale value from carb exchange to grams.
            return value * 15.0F;
        } else {
            throw new UnsupportedOperationException("Unit not implemented yet");
        }
    }

    /**
     * Comes from the cache, so repeated calls return the same object.
     */
    @Override
    public CarbUnitConverter getOppositeConverter() {
        return getInstance(toUnit, fromUnit);
    }

    /**
     * Format a value in the current destination unit, like "1.0 exch".
     *
     * @param value The value to convert, in current source unit.
     * @return A formatted display string.
     */
    @Override
    public String format(float value) {
        // No rounding here; the destination unit's formatter sets the decimals, e.g. exchanges
        // show one.
        return toUnit.toUnitString(convert(value));
    }

    /**
     * Convert between the source and destination unit, like 15 grams becomes 1 exchange.
     *
     * @param value The value to convert, in current source unit.
     * @return The converted value (represented in current destination unit).
     */
    @Override
    public float convert(float value) {

        // Equal units skip the multiply and divide by 15, which could change the last float digit.
        if (fromUnit.equals(toUnit)) {

            // Same value in destination unit as source unit, no conversion needed.
            return value;
        } else {

            // Convert through grams representation.
            return scaleFromGrams(toUnit,
                    scaleToGrams(fromUnit, value));
        }
    }

    /**
     * Range and decimals per carb unit, read from resources once and then cached.
     */
    public static class CarbUnitLimits {

        private static HashMap<CarbUnit, CarbUnitLimits> cache = new HashMap<>();

        private float minValue;

        private float maxValue;

        private int decimalPlaces;

        private final CarbUnit unit;

        /**
         * Loads during construction, so the application resources must already be available.
         */
        protected CarbUnitLimits(CarbUnit unit) {
            this.unit = unit;
            load();
        }

        public static CarbUnitLimits getInstance(CarbUnit unit) {

            CarbUnitLimits p;

            if (cache.containsKey(unit)) {
                p = cache.get(unit);
            } else {
                p = new CarbUnitLimits(unit);
                cache.put(unit, p);
            }

            return p;
        }

        private void load() {
            Resources r = GuardianApplication.getInstance().getResources();

            int	dpId;

            // Gram limits come from integer resources.
            if (unit == CarbUnit.GRAMS) {

                minValue = r.getInteger(com.pririrex.diabetes.guardianconnect.R.integer.grams_minValid);
                maxValue = r.getInteger(R.integer.grams_maxValid);
                dpId = R.integer.carbs_grams_decimalplaces;
            } else if (unit == CarbUnit.EXCHANGES) {

                TypedValue tv = new TypedValue();

                r.getValue(R.fraction.exchanges_minValid, tv, true);
                minValue = tv.getFloat();

                maxValue = r.getInteger(R.integer.exchanges_maxValid);
                dpId = R.integer.carbs_exchange_decimalplaces;
            } else {

                throw new UnsupportedOperationException("Unit not implemented yet");
            }

            // Both branches set dpId before this read; any other unit throws first.
            decimalPlaces = r.getInteger(dpId);
        }

        public int getDecimalPlaces() {
            return decimalPlaces;
        }

        public float getMaxValue() {
            return maxValue;
        }

        public float getMinValue() {
            return minValue;
        }
    }
}
