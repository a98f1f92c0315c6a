/*
 * Declares one yes-or-no check of the device's location setting.
 */
package com.pririrex.guardian.common.android;

/**
 * Tells whether location services are on; Bluetooth scans find nothing without them.
 */
public interface LocationChecker {

    boolean isLocationEnabled();
}
