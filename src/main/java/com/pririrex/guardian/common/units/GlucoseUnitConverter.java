package com.pririrex.guardian.common.units;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Converts glucose values between units by way of mg/dL; one instance is cached per unit pair.
 */
public class GlucoseUnitConverter implements UnitConverter {

    private static HashMap<GlucoseUnit, HashMap<GlucoseUnit, GlucoseUnitConverter>> cache = new HashMap<>();

    private final GlucoseUnit fromUnit;

    private final GlucoseUnit toUnit;

    /**
     * How many decimals to represent.
     */
    private final int decimalPlaces;

    protected GlucoseUnitConverter(GlucoseUnit fromUnit, GlucoseUnit toUnit) {
        this.fromUnit = fromUnit;
        this.toUnit = toUnit;

        // The first converter for a destination unit loads that unit's limits from resources.
        decimalPlaces = GlucoseUnitLimits.getInstance(toUnit).getDecimalPlaces();
    }

    /**
     * Rounds the float's decimal string, so 2.675F gives 2.68 with HALF_UP; negative places return
     * the input unchanged.
     */
    public static float roundTo(float input, int decimalPlaces) {

        if (decimalPlaces < 0) {
            return input;
        }

        return new BigDecimal(String.valueOf(input)).setScale(decimalPlaces, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * For example, 180 mg/dL gives about 9.991 mmol/L.
     */
    private static float scaleFromMgdL(GlucoseUnit glucoseUnit, float mgdL) {
        if (glucoseUnit == GlucoseUnit.mgdL) {

            // Represented in mg/dL, keep value unchanged.
            return mgdL;
        } else if (glucoseUnit == GlucoseUnit.mmolL) {

            // Represented in mmol/L, scale value.
            return mgdL / 18.016F;
        } else {
            throw new UnsupportedOperationException("Unit not implemented yet");
        }
    }

    public static GlucoseUnitConverter getInstance(GlucoseUnit fromUnit, GlucoseUnit toUnit) {

        HashMap<GlucoseUnit, GlucoseUnitConverter> m;

        if (cache.containsKey(fromUnit)) {
            m = cache.get(fromUnit);
        } else {
            m = new HashMap<>();
            cache.put(fromUnit, m);
        }

        GlucoseUnitConverter p;

        if (m.containsKey(toUnit)) {
            p = m.get(toUnit);
        } else {
            p = new GlucoseUnitConverter(fromUnit, toUnit);
            m.put(toUnit, p);
        }

        return p;
    }

    /**
     * For example, 5.5 mmol/L gives 99.088 mg/dL.
     */
    private static float scaleToMgdL(GlucoseUnit glucoseUnit, float value) {
        if (glucoseUnit == GlucoseUnit.mgdL) {

            // Value is already represented in mg/dL, keep it unchanged.
            return value;
        } else if (glucoseUnit == GlucoseUnit.mmolL) {

            // Value is represented in mmol/L, scale it to mg/dL.
            return value * 18.016F;
        } else {
            throw new UnsupportedOperationException("Unit not implemented yet");
        }
    }

    @Override
    public GlucoseUnitConverter getOppositeConverter() {
        return getInstance(toUnit, fromUnit);
    }

    /**
     * Format a value in the current destination unit, like "1.0 mmol/L".
     *
     * @param value The value to convert, in current source unit.
     * @return A formatted display string.
     */
    @Override
    public String format(float value) {
        // The unit resource takes the rounded number text as its only format argument.
        return String.format(toUnit.getRawUnitString(), formatRounded(value));
    }

    /**
     * Not rounded to decimalPlaces; "#.##" shows at most two decimals, e.g. a rate of 2 mg/dL
     * becomes "0.11" in mmol/L.
     */
    public String formatRateOfChange(int rateOfChange) {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.HALF_UP);

        return String
                .format(toUnit.getRateOfChangeString(),
                df.format(convert(rateOfChange)));
    }

    /**
     * Convert between the source and destination unit, like 18 mg/dL becomes about 1 mmol/L.
     *
     * @param value The value to convert, in current source unit.
     * @return The converted value (represented in current destination unit).
     */
    @Override
    public float convert(float value) {

        if (fromUnit.equals(toUnit)) {

            // Same value in destination unit as source unit, no conversion needed.
            return value;
        } else {

            // Convert through mg/dL representation.
            return scaleFromMgdL(toUnit,
                    scaleToMgdL(fromUnit, value));
        }
    }

    /**
     * The value is rounded to one decimal first, then printed with decimalPlaces digits in the
     * default locale. For example, 9.991 becomes 10.0, and more places only add zeros.
     */
    public String formatRounded(float value) {

        String formatString;

        if (toUnit == GlucoseUnit.mgdL) {

            formatString = "%1$." + decimalPlaces + "f";
        } else if (toUnit == GlucoseUnit.mmolL) {

            formatString = "%1$." + decimalPlaces + "f";
        } else {

            formatString = null;
        }

        if (formatString == null) {

            throw new UnsupportedOperationException("Unit not implemented yet");
        }

        return String.format(Locale.getDefault(),
                formatString,
                roundTo(convert(value), 1));
    }
}
