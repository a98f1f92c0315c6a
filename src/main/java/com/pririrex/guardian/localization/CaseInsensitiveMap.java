package com.pririrex.guardian.localization;

import com.pririrex.guardian.common.units.GlucoseUnit;

import java.util.HashMap;
import java.util.Locale;

/**
 * Keys are stored lower-cased with Locale.ROOT. Look entries up through containsIgnoreCase and
 * getIgnoreCase, because the inherited get and containsKey do not fold case.
 */
class CaseInsensitiveMap extends HashMap<String, GlucoseUnit[]> {
    /**
     * Stores the entry under the lower-cased key.
     *
     * @param key the Country to add to the allowed glucose units Map
     * @param value the allowed GlucoseUnits
     */
    @Override
    public GlucoseUnit[] put(String key, GlucoseUnit[] value) {
        // A null key throws NullPointerException from toLowerCase.
        return super.put(key.toLowerCase(Locale.ROOT), value);
    }

    public boolean containsIgnoreCase(String key) {
        return super.containsKey(key.toLowerCase(Locale.ROOT));

    }

    public GlucoseUnit[] getIgnoreCase(String key) {
        return super.get(key.toLowerCase(Locale.ROOT));
    }
}
