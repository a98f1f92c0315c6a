/*
 * Checks the process start as the device would see it, using the real application class and graph.
 * It reads the JobScheduler's pending jobs, resolves the launcher activity from the manifest, then
 * builds that activity and checks that its container shows the loading fragment with a visible
 * progress bar.
 */
package com.pririrex.guardian.jobs.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.termination.AppTerminationService;
import com.pririrex.guardian.services.whitelist.WhitelistCheckService;
import com.pririrex.guardian.ui.activities.splash.SplashLoadingFragment;
import com.pririrex.guardian.ui.activities.splash.SplashScreenActivity;

/** Job 1: the process starts with its real graph, schedules its jobs and opens the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithItsGraphSchedulesItsJobsAndShowsTheLoadingScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof GuardianApplication);

        // Maps job id to service class; if two jobs shared an id, only the last would remain.
        Map<Integer, String> jobs = new HashMap<>();
        for (JobInfo job : ((JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            jobs.put(job.getId(), job.getService().getClassName());
        }
        // The termination service must hold the fixed id 1337, while the whitelist re-check may
        // have any id.
        assertEquals(AppTerminationService.class.getName(), jobs.get(1337));
        assertTrue(jobs.containsValue(WhitelistCheckService.class.getName()));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        // Resolving through the package manager proves the manifest marks the splash screen as
        // launcher, not just that the class exists.
        String first = application.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        assertEquals(SplashScreenActivity.class.getName(), first);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                launcher.setClassName(application, first)).setup().get();
        // The loading fragment must already be in splashScreenContainer right after setup, before
        // the looper runs any further step.
        Fragment shown = splash.getSupportFragmentManager().findFragmentById(R.id.splashScreenContainer);
        assertTrue(shown instanceof SplashLoadingFragment);
        View progress = findProgress(shown.requireView());
        // isShown needs the bar and all its ancestors to be visible and attached, so a hidden
        // parent would fail here.
        assertTrue(progress != null && progress.isShown());
    }

    /**
     * Depth-first search returning the first ProgressBar met, or null when the tree holds none.
     */
    private static View findProgress(View view) {
        if (view instanceof ProgressBar) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findProgress(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
