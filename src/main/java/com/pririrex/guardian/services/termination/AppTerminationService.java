/*
 * On each job run, if CoordinationService, AlertService and BleService are not all running and a
 * last communication time is stored, it passes the milliseconds left until that time plus
 * terminationWindow to GuardianApplication.scheduleTermination. Injection in onCreate supplies
 * settings and clock before any run.
 */
package com.pririrex.guardian.services.termination;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.data.BleStorage;
import app.events.DurationConstants;

import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;

import org.joda.time.Duration;

/**
 * Periodic job that starts the app termination alert timer when the core services are not running.
 */
public class AppTerminationService extends JobService {

    /**
     * Sum of two shared constants; the timer is due this long after the last stored communication.
     */
    private static final Duration terminationWindow = DurationConstants.twelveMinutesAlt.plus(
            DurationConstants.eighteenMinutes
    );

    BleStorage settings;
    TimeSource clock;

    /**
     * Time left until the termination window after the last sensor time has passed; never negative.
     */
    private Duration computeDelay() {
        TimeStamp timerWindowStart = settings.getLastCommunicationFromGst().plus(
                terminationWindow
        );

        final Duration delay = clock.currentTimeStamp().durationUntilStamp(timerWindowStart);
        // A window end in the past gives a negative span, which is clamped so the timer fires at
        // once: an end 3 minutes ago yields 0 ms.
        return delay.isShorterThan(Duration.ZERO) ? Duration.ZERO : delay;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // The null check guards computeDelay, which reads the same stored time.
        if (!ServiceManager.areCoreServicesRunning(this)
                && settings.getLastCommunicationFromGst() != null) {

            long millisUntilTermination = computeDelay().getMillis();
            GuardianApplication.getInstance().scheduleTermination(millisUntilTermination);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
