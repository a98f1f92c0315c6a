/*
 * Maps two-letter country codes to the glucose units allowed there, filling one case-insensitive
 * map once in a static initializer when the class loads. getUnitsForCountry first checks whether
 * the code is null, empty or absent from the map; if so it looks up the entry for "us" instead,
 * otherwise it returns the code's own entry. Every lookup goes through the map, so the "us" entry
 * must stay present or unknown codes would yield null. The returned arrays are the shared static
 * arrays, so all countries with the same units get the same array object.
 */
package com.pririrex.guardian.localization;

import com.pririrex.guardian.common.units.GlucoseUnit;

public final class CountryGlucoseUnits {
    /**
     * Keys are stored lower-cased by CaseInsensitiveMap.put, so "US" and "us" land on the same
     * entry; lookups must go through the IgnoreCase methods to get the same folding, since a plain
     * get would not lower-case its key.
     */
    private static final CaseInsensitiveMap unitsByCountry = new CaseInsensitiveMap();

    private static final GlucoseUnit[] mmolLUnits = new GlucoseUnit[]{GlucoseUnit.mmolL};
    private static final GlucoseUnit[] mgdLUnits = new GlucoseUnit[]{GlucoseUnit.mgdL};
    /**
     * values() yields a new array, but it is taken once here, so every country mapped to allUnits
     * shares this one array holding each GlucoseUnit in declaration order.
     */
    private static final GlucoseUnit[] allUnits = GlucoseUnit.values();

    // ISO 3166
    static {
        unitsByCountry.put("al", mmolLUnits);

        unitsByCountry.put("dz", mgdLUnits);

        unitsByCountry.put("ar", mgdLUnits);

        unitsByCountry.put("am", mmolLUnits);

        unitsByCountry.put("au", mmolLUnits);

        unitsByCountry.put("at", mgdLUnits);

        unitsByCountry.put("bh", mmolLUnits);

        unitsByCountry.put("be", mgdLUnits);

        unitsByCountry.put("bo", mgdLUnits);

        unitsByCountry.put("ba", mmolLUnits);

        unitsByCountry.put("br", mgdLUnits);

        unitsByCountry.put("bg", mmolLUnits);

        unitsByCountry.put("ca", mmolLUnits);

        unitsByCountry.put("cl", mgdLUnits);

        unitsByCountry.put("co", mgdLUnits);

        unitsByCountry.put("cr", mgdLUnits);

        unitsByCountry.put("hr", mmolLUnits);

        unitsByCountry.put("cy", mgdLUnits);

        unitsByCountry.put("cz", mmolLUnits);

        unitsByCountry.put("dk", mmolLUnits);

        unitsByCountry.put("ec", mgdLUnits);

        unitsByCountry.put("eg", mgdLUnits);

        unitsByCountry.put("ee", mmolLUnits);

        unitsByCountry.put("fi", mmolLUnits);

        unitsByCountry.put("fr", mgdLUnits);

        // Only ge, de and pl are mapped to allUnits; every other entry holds exactly one unit.
        unitsByCountry.put("ge", allUnits);

        unitsByCountry.put("de", allUnits);

        unitsByCountry.put("gr", mgdLUnits);

        unitsByCountry.put("hk", mmolLUnits);

        unitsByCountry.put("hu", mmolLUnits);

        unitsByCountry.put("is", mmolLUnits);

        unitsByCountry.put("in", mgdLUnits);

        unitsByCountry.put("id", mgdLUnits);

        unitsByCountry.put("ie", mmolLUnits);

        unitsByCountry.put("il", mgdLUnits);

        unitsByCountry.put("it", mgdLUnits);

        unitsByCountry.put("jp", mgdLUnits);

        unitsByCountry.put("xk", mmolLUnits);

        unitsByCountry.put("kw", mmolLUnits);

        unitsByCountry.put("lv", mmolLUnits);

        unitsByCountry.put("lb", mgdLUnits);

        unitsByCountry.put("lt", mmolLUnits);

        unitsByCountry.put("lu", mgdLUnits);

        unitsByCountry.put("mk", mmolLUnits);

        unitsByCountry.put("my", mmolLUnits);

        unitsByCountry.put("mv", mgdLUnits);

        unitsByCountry.put("mt", mmolLUnits);

        unitsByCountry.put("mx", mgdLUnits);

        unitsByCountry.put("me", mmolLUnits);

        unitsByCountry.put("ma", mgdLUnits);

        unitsByCountry.put("nl", mmolLUnits);

        unitsByCountry.put("nz", mmolLUnits);

        unitsByCountry.put("no", mmolLUnits);

        unitsByCountry.put("om", mmolLUnits);

        unitsByCountry.put("pa", mgdLUnits);

        unitsByCountry.put("pk", mgdLUnits);

        unitsByCountry.put("pe", mgdLUnits);

        unitsByCountry.put("ph", mgdLUnits);

        unitsByCountry.put("pl", allUnits);

        unitsByCountry.put("pt", mgdLUnits);

        unitsByCountry.put("pr", mgdLUnits);

        unitsByCountry.put("qa", mgdLUnits);

        unitsByCountry.put("ro", mgdLUnits);

        unitsByCountry.put("ru", mmolLUnits);

        unitsByCountry.put("sa", mgdLUnits);

        unitsByCountry.put("rs", mmolLUnits);

        unitsByCountry.put("sg", mmolLUnits);

        unitsByCountry.put("sk", mmolLUnits);

        unitsByCountry.put("si", mmolLUnits);

        unitsByCountry.put("za", mmolLUnits);

        unitsByCountry.put("kr", mgdLUnits);

        unitsByCountry.put("se", mmolLUnits);

        unitsByCountry.put("ch", mmolLUnits);

        unitsByCountry.put("tw", mgdLUnits);

        unitsByCountry.put("th", mgdLUnits);

        unitsByCountry.put("tn", mgdLUnits);

        unitsByCountry.put("tr", mgdLUnits);

        unitsByCountry.put("ua", mmolLUnits);

        unitsByCountry.put("ae", mgdLUnits);

        unitsByCountry.put("gb", mmolLUnits);

        unitsByCountry.put("us", mgdLUnits);

        unitsByCountry.put("uy", mgdLUnits);

        unitsByCountry.put("vn", mmolLUnits);

        unitsByCountry.put("cn", mmolLUnits);

        unitsByCountry.put("es", mgdLUnits);

        unitsByCountry.put("by", mmolLUnits);
        unitsByCountry.put("md", mmolLUnits);
        unitsByCountry.put("bs", mgdLUnits);
        unitsByCountry.put("bb", mgdLUnits);
        unitsByCountry.put("bm", mgdLUnits);
        unitsByCountry.put("az", mgdLUnits);
        unitsByCountry.put("ke", mmolLUnits);
        unitsByCountry.put("ly", mgdLUnits);
        unitsByCountry.put("uz", mmolLUnits);
        unitsByCountry.put("iq", mgdLUnits);
        unitsByCountry.put("jo", mgdLUnits);
        unitsByCountry.put("kz", mmolLUnits);
        // A repeated put replaces the earlier value for the key; "pk" already holds mgdLUnits, so
        // its entry stays the same.
        unitsByCountry.put("pk", mgdLUnits);
        unitsByCountry.put("bw", mmolLUnits);
        unitsByCountry.put("mu", mmolLUnits);
        unitsByCountry.put("na", mmolLUnits);

        // "MO" is Macao
        unitsByCountry.put("mo", mmolLUnits);

    }

    private static boolean isEmpty(CharSequence str) {
        return (str == null || str.length() == 0);
    }

    /**
     * Example: "FR" is in the map, so it returns mgdLUnits; "zz" or "" is not, so it returns the
     * "us" entry, which is also mgdLUnits.
     */
    private static GlucoseUnit[] unitsForCountryOrDefault(final String countryCode) {
        if (isUnknownCountry(countryCode)) {
            return lookupUnits("us");
        } else {
            return lookupUnits(countryCode);
        }
    }

    /**
     * Get the list of GlucoseUnits that map to a given country.
     *
     * @param countryCode to find matching GlucoseUnits for.
     *
     * @return array of accepted GlucoseUnits for the given countryCode, default is mgdL
     */
    public static GlucoseUnit[] getUnitsForCountry(final String countryCode) {
        // Callers must not modify the returned array, since it is shared with every other country
        // mapped to the same units.
        return unitsForCountryOrDefault(countryCode);
    }

    private static GlucoseUnit[] lookupUnits(String countryCode) {
        // Returns null for a code missing from the map; unitsForCountryOrDefault only sends
        // unknown codes here as "us", which is present.
        return unitsByCountry.getIgnoreCase(countryCode);
    }

    private static boolean isUnknownCountry(String countryCode) {
        // isEmpty is checked first so a null code short-circuits before containsIgnoreCase would
        // call toLowerCase on it.
        return isEmpty(countryCode) || !unitsByCountry.containsIgnoreCase(countryCode);
    }
}
