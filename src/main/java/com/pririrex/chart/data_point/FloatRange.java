/*
 * Mutable pair of float bounds used as a value range. span() is max minus min and comes out
 * negative if the bounds are reversed.
 */
package com.pririrex.chart.data_point;

/**
 * A range of float values typically used as value range.
 */
public class FloatRange {
    public float min;
    public float max;

    public FloatRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float span() {
        return max - min;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || FloatRange.class != o.getClass())
            return false;

        FloatRange that = (FloatRange) o;

        if (Float.compare(that.min, min) != 0)
            return false;
        return Float.compare(that.max, max) == 0;
    }

    @Override
    public int hashCode() {
        // +0.0f hashes as 0 and -0.0f keeps its bits, matching equals, where Float.compare tells
        // the two zeros apart and treats NaN as equal to itself.
        int result = (min != +0.0f ? Float.floatToIntBits(min) : 0);
        result = 31 * result + (max != +0.0f ? Float.floatToIntBits(max) : 0);
        return result;
    }
}
