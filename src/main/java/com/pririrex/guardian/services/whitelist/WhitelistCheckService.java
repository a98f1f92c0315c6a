/*
 * Runs the remote whitelist check as a JobScheduler job and reacts when the stored result changes.
 * onCreate fills the injected fields; onStartJob cancels any running check, reads the stored
 * previous result and gives the factory a callback that is run with the new result. The callback
 * compares the two results, may stop the alert, notification, BLE, SyvaDor and coordination
 * services, then either restarts the app or stores a restart flag, and ends by calling
 * jobFinished. The only state shared between calls is checkTask, which each new start and
 * onStopJob cancel.
 */
package com.pririrex.guardian.services.whitelist;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.syvador.integrator.SyvaDorService;
import com.pririrex.guardian.services.coordination.CoordinationService;
import com.pririrex.guardian.services.notification.NotificationActions;
import com.pririrex.guardian.services.notification.NotificationService;
import com.pririrex.guardian.services.termination.ForegroundChecker;
import com.pririrex.guardian.services.termination.ServiceManager;
import com.pririrex.guardian.ui.activities.whitelist.AppUnavailableActivity;
import com.pririrex.guardian.ui.activities.whitelist.RemoteWhitelistCheckTask;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.whitelist.WhitelistChecker2;
import com.pririrex.guardian.whitelist.WhitelistResult;

import app.data.ApplicationStorage;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import static com.pririrex.guardian.whitelist.WhitelistResult.SUPPORTED;
import static com.pririrex.guardian.whitelist.WhitelistResult.UNSUPPORTED_DEVICE_BLACK_LISTED;
import static com.pririrex.guardian.whitelist.WhitelistResult.UNSUPPORTED_DEVICE_NOT_LISTED;
import static com.pririrex.guardian.whitelist.WhitelistResult.UNSUPPORTED_OS_BLACK_LISTED;
import static com.pririrex.guardian.whitelist.WhitelistResult.UNSUPPORTED_OS_WHITE_LISTED;
import static com.pririrex.guardian.whitelist.WhitelistResult.UNTESTED_DEVICE;
import static com.pririrex.guardian.whitelist.WhitelistResult.UNTESTED_OS;
import static com.pririrex.guardian.whitelist.WhitelistResult.graylistResults;

/**
 * Whitelist Remote Check Service using a JobScheduler.
 */

public class WhitelistCheckService extends JobService
{

	/**
	 * WhitelistCheckServiceInjector assigns these package-private fields directly, so they can't
	 * be made private without changing it.
	 */
	RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory taskFactory;
	WhitelistChecker2                                   checker;
	ApplicationStorage                                  preferences;
	NotificationActions                                 notifications;
	ActivityNavigator                                   navigator;

	/**
	 * This holds a reference to the current instance of RemoteWhitelistCheckTask if one has been started.
	 */
	private RemoteWhitelistCheckTask checkTask;

	/**
	 * Shut down the ALERT, BLE, SYVADOR and COORDINATION services and clean up notifications.
	 * This method is called when the previous or the new result is not a supported device or OS.
	 */
	private void cleanUpServices()
	{
		// Alerts are shut down and notifications cancelled before the BLE, SyvaDor and
		// coordination services are stopped.
		stopAlertService();
		notifications.stopNotificationService();
		ServiceManager.stopServices(this, BleService.class, SyvaDorService.class, CoordinationService.class);
	}

	/**
	 * Shut down ALERT service.
	 */
	private void stopAlertService()
	{
		Intent alertServiceIntent = new Intent(this, AlertService.class);
		// The service is not stopped with stopService; an intent carrying the shutdown action is
		// delivered through startService, leaving the shutdown to AlertService's own handling of
		// that action.
		alertServiceIntent.setAction("com.pririrex.guardian.ALERTSHUTDOWN");
		startService(alertServiceIntent);
	}

	/**
	 * Results treated as usable: supported, or only an untested device or OS. A change that stays
	 * inside this set leaves the running services alone.
	 */
	private static Set<WhitelistResult> whitelistedSet()
	{
		return EnumSet.of(SUPPORTED, UNTESTED_DEVICE, UNTESTED_OS);

	}

	/**
	 * The seven results the job accepts as valid. A previous result outside this set ends the job
	 * at once, and a new result outside it only logs.
	 */
	private static Set<WhitelistResult> allSet()
	{
		return EnumSet.of(SUPPORTED, UNSUPPORTED_DEVICE_BLACK_LISTED, UNSUPPORTED_DEVICE_NOT_LISTED, UNSUPPORTED_OS_BLACK_LISTED,
		                  UNSUPPORTED_OS_WHITE_LISTED, UNTESTED_DEVICE, UNTESTED_OS);
	}

	@Override
	public void onCreate()
	{

		super.onCreate();
		// Must run before onStartJob, which uses every injected field.
		GuardianApplication.getInstance().getComponent().getComponent().inject(this);
	}

	/**
	 * This is where the remote whitelist task is executed.
	 *
	 * @return boolean indicating if a thread has been started.
	 */
	@Override
	public boolean onStartJob(final JobParameters params)
	{
		Set<WhitelistResult> allWhitelistOkResults = allSet();

		// Drops a task left from an earlier start, so its callback can't act on or finish this
		// job.
		cancelCurrentCheck();
		WhitelistResult previousWhitelistResult = preferences.getWhitelistResult();

		// Returning false tells JobScheduler that no work continues, so jobFinished is not needed
		// on this path.
		if (!allWhitelistOkResults.contains(previousWhitelistResult))
		{
			AppLog.logVerbose("WHITELIST", "Previous whitelist result is not a valid result. Finishing Job... " + previousWhitelistResult);
			
			return false;
		}

		// The callback captures previousWhitelistResult as read at job start, so later changes in
		// storage don't affect the comparison.
		checkTask = taskFactory.create(whitelistResult -> {
			String wcLogMessage;
			// Nothing is done when the new result is invalid or equals the previous one; for
			// example SUPPORTED followed by SUPPORTED goes to the else branch.
			if (allWhitelistOkResults.contains(whitelistResult) && whitelistResult != previousWhitelistResult)
			{
				// A move from a graylist result to SUPPORTED only logs: no services are stopped
				// and the app is not restarted.
				if (graylistResults().contains(previousWhitelistResult) && whitelistResult == SUPPORTED)
				{
					wcLogMessage = "WhitelistChecker: The previous result is Graylist and the new result is whitelist. App will not restart. Finishing Job...";
				}
				else
				{
					AppLog.logVerbose("WHITELIST",
					                  String.format(Locale.ENGLISH, "Previous WhitelistResult: %s, new WhitelistResult: %s.", previousWhitelistResult, whitelistResult));
					// Services are stopped unless both results are in whitelistedSet. For example
					// UNTESTED_DEVICE to UNTESTED_OS keeps them, while SUPPORTED to
					// UNSUPPORTED_DEVICE_NOT_LISTED stops them.
					if (!(whitelistedSet().contains(previousWhitelistResult) && whitelistedSet().contains(whitelistResult)))
					{
						// A running NotificationService is taken as the sign that the other
						// services are up; if it is not running, nothing is stopped.
						if (ServiceManager.isServiceRunning(WhitelistCheckService.this, NotificationService.class))
						{
							AppLog.logVerbose("WHITELIST", "Stopping Services...");
							cleanUpServices();
						}
					}

					if (graylistResults().contains(previousWhitelistResult) && whitelistResult == SUPPORTED)
					{
						wcLogMessage = "Finishing Job...";
					}
					else
					{
						// A foreground app is restarted at once into AppUnavailableActivity; a
						// background app only gets the restart flag stored.
						boolean appInBackground = ForegroundChecker.isAppInBackground();
						if (!appInBackground)
						{
							AppLog.logVerbose("WHITELIST", "App is in foreground, restarting app...");
							navigator.restartApp(AppUnavailableActivity.class);
						}
						else
						{
							AppLog.logVerbose("WHITELIST", "App is in background, restarting on next launch...");
							preferences.setAppRestarting(true);
						}
						wcLogMessage = "Finishing Job...";
					}
				}
			}
			else
			{
				wcLogMessage = String
						.format(Locale.ENGLISH, "WhitelistChecker: %s is possibly an invalid result or the previous result, %s, is identical to the new result, %s. App will not restart. Finishing Job...",
								whitelistResult, previousWhitelistResult, whitelistResult);
			}

			AppLog.logVerbose("WHITELIST", wcLogMessage);
			// Every path through the callback reaches this call; false means the job is not
			// rescheduled.
			jobFinished(params, false);


		}, checker);
		checkTask.execute();

		// True keeps the job active after this method returns, until the callback calls
		// jobFinished.
		return true;
	}

	/**
	 * This cancels the current {@code checkTask} if system forces this job to stop.
	 * @return false, the job is not rescheduled
	 */
	@Override
	public boolean onStopJob(JobParameters params)
	{
		cancelCurrentCheck();

		return false;
	}

	private void cancelCurrentCheck()
	{
		// Does nothing when no task exists. The reference is cleared in every case, so a later
		// start or stop sees no task.
		if(checkTask != null)
		{
			checkTask.cancel(true);
		}

		checkTask = null;
	}
}
