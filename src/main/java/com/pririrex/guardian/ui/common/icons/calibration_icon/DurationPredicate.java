/*
 * A test on a Duration; CalibrationState's thresholds are written as lambdas of it.
 */
package com.pririrex.guardian.ui.common.icons.calibration_icon;

import org.joda.time.Duration;

public interface DurationPredicate {
    boolean test(Duration duration);
}
