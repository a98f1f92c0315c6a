/*
 * Whether calibration is permitted, not permitted, blocked or unknown.
 */
package com.pririrex.guardian.ui.common.icons.calibration_icon;

public enum CalibratableState {
    PERMITTED,
    NOT_PERMITTED,
    BLOCKED,
    UNKNOWN,
}
