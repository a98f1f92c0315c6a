/*
 * Treats UNKNOWN as permitted, as well as PERMITTED; every other value, and null, gives false.
 */
package com.pririrex.guardian.ui.common.icons.calibration_icon;

public final class CalibrationPermission {
    public static boolean isPermitted(CalibratableState calibratableState) {
        return calibratableState == CalibratableState.PERMITTED ||
               calibratableState == CalibratableState.UNKNOWN;
    }
}
