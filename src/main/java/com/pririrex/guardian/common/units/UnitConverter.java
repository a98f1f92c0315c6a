/*
 * Converts a value between units, supplies the reverse converter, and formats values.
 */
package com.pririrex.guardian.common.units;

public interface UnitConverter {

    float convert(final float sourceValue);

    UnitConverter getOppositeConverter();

    String format(final float value);
}
