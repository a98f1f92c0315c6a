/*
 * Schedules and cancels a periodic JobScheduler job that runs AppTerminationService every
 * interval. The job id 1337 is shared by buildJobInfo, the pending-job lookup and cancel, so all
 * three must stay equal.
 */
package com.pririrex.guardian.services.termination;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import org.joda.time.Duration;

public class JobTerminationScheduler implements TerminationScheduler, TerminationCanceller {

    /*
     * Interval of the periodic termination check job.
     */
    private static final Duration interval = Duration.standardMinutes(15);

    private JobInfo buildJobInfo(final Context context) {
        final JobInfo.Builder builder = new JobInfo.Builder(
                1337,
                new ComponentName(context, AppTerminationService.class)
        ).setPeriodic(interval.getMillis());

        return builder.build();
    }

    @Override
    public void schedule(final Context context) {
        boolean exists = false;
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // JobScheduler.schedule replaces a job with the same id, so an already pending job is left
        // alone to keep its period from restarting.
        for (final JobInfo iterator : jobScheduler.getAllPendingJobs()) {
            if (iterator.getId() == 1337) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            jobScheduler.schedule(buildJobInfo(context));
        }
    }

    @Override
    public void cancel(final Context context) {
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancelling an id with no pending job has no effect.
        jobScheduler.cancel(1337);
    }
}
