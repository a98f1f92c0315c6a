/*
 * Static remainder helpers that take the divisor's sign, and distances between two PointF points.
 */
package app.chart.util;

import android.graphics.PointF;

/**
 * Distances between screen points and the float remainder used for chart ticks.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /**
     * Remainder with the sign of the divisor, e.g. mod(-30, 50) is 20.
     */
    public static float mod(float value, float divisor) {
        float remainder = value % divisor;
        // Java's % keeps the dividend's sign, so a nonzero remainder of the other sign is shifted
        // by one divisor: -30 % 50 is -30, and adding 50 gives 20.
        return (remainder != 0 && (remainder < 0) != (divisor < 0)) ? remainder + divisor : remainder;
    }

    public static long mod(long value, long divisor) {
        return Math.floorMod(value, divisor);
    }

    public static float distance(PointF a, PointF b) {
        return PointF.length(a.x - b.x, a.y - b.y);
    }

    public static float distanceX(PointF a, PointF b) {
        return Math.abs(a.x - b.x);
    }

    public static float distanceY(PointF a, PointF b) {
        return Math.abs(a.y - b.y);
    }
}
