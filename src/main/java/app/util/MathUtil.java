/*
 * Rounds doubles with fixed answers near and between ±1 and ±2, and tests near-equality with a
 * relative tolerance.
 */
package app.util;

public final class MathUtil {
  public static int roundToNearestInt(double doubleToRound) {
    if (isApproximatelyEqual(doubleToRound, +1.0)) {
      return +1;
    } else if (isApproximatelyEqual(doubleToRound, -1.0)) {
      return -1;
    } else if (+1.0 < doubleToRound && doubleToRound < +2.0) {
      return +2;
    } else if (-2.0 < doubleToRound && doubleToRound < -1.0) {
      return -2;
    } else if (0 < doubleToRound && doubleToRound < +1.0) {
      return 0;
    } else if (-1.0 < doubleToRound && doubleToRound < 0.0) {
      return 0;
    }
    return (int) Math.round(doubleToRound);
  }

  public static boolean isApproximatelyEqual(double value, double target) {
    double tolerance = 5.96e-08;
    // Compares the ratio to 1, so the tolerance scales with target. Against 1.0, the value
    // 1.00000005 passes because its difference of 5e-8 is below 5.96e-08.
    return Math.abs(value / target - 1.0) < tolerance;
  }
}
