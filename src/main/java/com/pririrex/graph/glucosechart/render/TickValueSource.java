/*
 * Supplies the values to label on the value axis, given the top of the visible value range.
 */
package com.pririrex.graph.glucosechart.render;

public interface TickValueSource
{
    Iterable<Float> getTickValues(final float maxValue);
}
