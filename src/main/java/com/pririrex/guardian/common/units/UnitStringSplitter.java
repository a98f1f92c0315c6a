package com.pririrex.guardian.common.units;

/**
 * Class containing static utility methods to split strings containing values and units into their respective
 * component values and units.
 */
public final class UnitStringSplitter {

    /**
     * Extract the unit label from a formatted value and unit string.
     *
     * @param valueAndUnitString containing the formatted value and unit.
     *
     * @return String representing the unit label.
     */
    public static String getUnitLabel(final String valueAndUnitString) {
        return splitValueAndUnit(valueAndUnitString)[1];

    }

    private static String[] splitOnJoiner(String string, final String... wordJoiners) {
        for (String wordJoiner : wordJoiners) {
            if (string.contains(wordJoiner)) {
                // The joiners contain no regex metacharacters, so split treats them literally.
                // Trailing empty parts are dropped, so "120 " yields one part.
                return string.split(wordJoiner);
            }
        }

        // Reached when no joiner occurs at all, as in "5mmol/L".
        throw new RuntimeException("No word joiner or non breaking space found in " + string);
    }

    private static String[] swapParts(final String[] stringarray) {
        return new String[]{stringarray[1], stringarray[0]};

    }

    /**
     * Splits a string into a string containing the value, and a string containing the units portion of the string.
     * The value comes first and the unit second; the parts are swapped with swapParts when the unit precedes the
     * value.
     *
     * @param valueAndUnitString string containing both the value and the unit of measure.
     */
    public static String[] splitValueAndUnit(final String valueAndUnitString) {
        // Joiners are tried in this order: non-breaking space, word joiner, plain space. The first
        // one present is the one used.
        String[] stringValued = splitOnJoiner(valueAndUnitString, "\u00A0", "\u2060", " ");

        // A numeric second part means the unit came first: "mg/dL 120" becomes {"120", "mg/dL"}.
        // Fewer than two parts throws here.
        if (!isNotNumber(stringValued[1])) {
            return swapParts(stringValued);
        } else {
            return stringValued;
        }
    }

    /**
     * Double.parseDouble also accepts "NaN", "Infinity" and "1e3", but not "1,5".
     */
    private static boolean isNotNumber(String potentialNumber) {
        try {
            Double.parseDouble(potentialNumber);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
