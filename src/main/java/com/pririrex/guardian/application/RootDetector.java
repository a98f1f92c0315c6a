/*
 * A heuristic check that returns true on the first sign of root it finds and false when none of
 * the checks hits.
 */
package com.pririrex.guardian.application;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the phone looks rooted: a build signed with test keys, or an su binary on one of
 * the usual paths.
 */
public class RootDetector {

    /**
     * Fixed paths to look for; the last entry is an app package file rather than a binary.
     */
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su", "/system/app/Superuser.apk"
    };

    public boolean isDeviceRooted(Context context) {
        // Build.TAGS can be null, which the next check allows for.
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            // Checks only whether something exists at the path, not whether it can be run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
