/*
 * Renders a carb value using the plural string resource of its unit.
 */
package com.pririrex.guardian.common.units;

interface CarbUnitFormat {

    String format(float value, int pluralRes);
}
