/*
 * Reports whether device location is switched on, picking the API by Android version.
 */
package com.pririrex.guardian.common.android;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

/**
 * The Android implementation of LocationChecker.
 */
public class AndroidLocationChecker implements LocationChecker {

    private final Context context;
    private final LocationManager locationManager;

    public AndroidLocationChecker(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    @Override
    public boolean isLocationEnabled() {
        // From API 28 the LocationManager answers directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        // On older versions this reads the secure LOCATION_MODE setting, and a missing value
        // counts as off. Any other mode, such as battery saving, counts as on.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
    }
}
