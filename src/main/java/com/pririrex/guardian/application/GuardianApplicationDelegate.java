/*
 * Runs the app's start-up work for the Application, in this order: it registers a lifecycle
 * callback, starts the notification policy monitor, registers a connectivity receiver, schedules
 * the termination check, and schedules the whitelist job. Both jobs use fixed ids, so their values
 * must stay distinct. The receiver and callbacks are registered on the Application and never
 * unregistered, so they last as long as the process.
 */
package com.pririrex.guardian.application;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.client.core.ui.common.ConnectivityReceiver;
import app.data.ApplicationStorage;
import app.storage.RandomIdSource;

import com.pririrex.guardian.common.android.NotificationPolicyMonitor;
import com.pririrex.guardian.services.termination.ForegroundChecker;
import com.pririrex.guardian.services.termination.TerminationScheduler;
import com.pririrex.guardian.services.whitelist.WhitelistCheckService;

import org.joda.time.Duration;

/**
 * What the app does when its process starts: it tracks which screens are in the foreground,
 * watches the notification policy, and schedules its periodic jobs (the termination check and the
 * whitelist re-check).
 */
public class GuardianApplicationDelegate {

    /**
     * Job id of the whitelist re-check; the termination check uses 1337.
     */
    static final int WHITELIST_JOB_ID = 1338;

    /**
     * 24 hours, which is 86,400,000 ms once passed to setPeriodic.
     */
    private static final Duration WHITELIST_INTERVAL = Duration.standardHours(24);

    private final ForegroundChecker foregroundChecker;

    private final TerminationScheduler terminationScheduler;

    private final NotificationPolicyMonitor notificationPolicyMonitor;

    /**
     * Only the first three arguments are stored.
     */
    public GuardianApplicationDelegate(ForegroundChecker foregroundChecker,
                                       TerminationScheduler terminationScheduler,
                                       NotificationPolicyMonitor notificationPolicyMonitor,
                                       RandomIdSource randomIdSource,
                                       ApplicationStorage applicationStorage) {
        this.foregroundChecker = foregroundChecker;
        this.terminationScheduler = terminationScheduler;
        this.notificationPolicyMonitor = notificationPolicyMonitor;
    }

    public void onCreate(Application application) {
        // The checker receives every activity's lifecycle events from here on.
        application.registerActivityLifecycleCallbacks(foregroundChecker);
        notificationPolicyMonitor.startMonitoring(application);
        // Network time is asked for again whenever the phone gets a connection.
        application.registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Scheduling of the termination check is left entirely to TerminationScheduler.
        terminationScheduler.schedule(application);
        scheduleWhitelistCheck(application);
    }

    private void scheduleWhitelistCheck(Application application) {
        // The job scheduler system service, looked up from the Application.
        JobScheduler jobScheduler = (JobScheduler) application.getSystemService(Application.JOB_SCHEDULER_SERVICE);
        // An existing job keeps its period.
        for (JobInfo job : jobScheduler.getAllPendingJobs()) {
            // JobScheduler replaces a pending job that has the same id, so scheduling again here
            // would restart its period on every process start.
            if (job.getId() == WHITELIST_JOB_ID) {
                return;
            }
        }
        // The job runs only when some network is available, and then at most once per period.
        jobScheduler.schedule(new JobInfo.Builder(WHITELIST_JOB_ID,
                new ComponentName(application, WhitelistCheckService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(WHITELIST_INTERVAL.getMillis())
                .build());
    }
}
