/*
 * Reads the current orientation from the application's resources on every call, with no caching.
 * isPortraitFor needs the stored value not to be landscape and the current orientation to be
 * portrait. For example, a stored MIN_VALUE with a portrait screen gives true, while a stored
 * landscape gives false.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible;

import android.content.res.Configuration;

import com.pririrex.guardian.application.GuardianApplication;

public class OrientationChecker {

    private int getOrientation() {
        return GuardianApplication.getInstance().getResources().getConfiguration().orientation;
    }

    public boolean isPortrait() {
        return getOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean isPortraitFor(int savedOrientation) {
        return savedOrientation != Configuration.ORIENTATION_LANDSCAPE
                && isPortrait();
    }
}
