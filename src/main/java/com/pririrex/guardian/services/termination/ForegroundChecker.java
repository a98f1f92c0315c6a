/*
 * Tracks whether any of the app's activities is started by counting start and stop callbacks for
 * the whole process. The count is a static field guarded by the class monitor; every instance
 * updates it and the static queries read it.
 */
package com.pririrex.guardian.services.termination;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities: the app is in the foreground while at least one is
 * started. Registered once on the Application; the count is kept for the whole process.
 */
public class ForegroundChecker implements Application.ActivityLifecycleCallbacks {

    private static int startedActivities = 0;

    public static synchronized boolean isInForeground() {
        return startedActivities > 0;
    }

    public static boolean isAppInBackground() {
        return !isInForeground();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Locks the class object, the same monitor used by the static synchronized isInForeground,
        // so reads and updates never interleave.
        synchronized (ForegroundChecker.class) {
            startedActivities++;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (ForegroundChecker.class) {
            // Clamped at zero: a stop with no counted start, such as from an activity started
            // before registration, leaves the count at 0 instead of -1.
            startedActivities = Math.max(0, startedActivities - 1);
        }
    }

    /**
     * The remaining lifecycle events do not affect the count.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
