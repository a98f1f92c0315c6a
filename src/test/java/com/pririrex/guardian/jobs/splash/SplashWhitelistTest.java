/*
 * Drives the launcher activity in Robolectric against whitelist files served by CloudServer, then
 * checks which screen appears and which WhitelistResult the preferences keep. Each test first sets
 * up the cloud and the phone state. It then calls startApp to launch the manifest's launcher
 * activity, and await, which advances the main looper, follows every activity the app starts and
 * scans the visible texts. The field current is shared by launch, await and storedResult and
 * always holds the activity launched last, so clicks and storedResult act on whichever screen
 * await last reached.
 */
package com.pririrex.guardian.jobs.splash;

import static com.pririrex.guardian.testing.Hosts.APP_VERSION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.TimeUnit;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import app.base.BaseActivity;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.services.whitelist.WhitelistCheckService;
import com.pririrex.guardian.testhost.CloudServer;
import com.pririrex.guardian.testing.Hosts;
import com.pririrex.guardian.ui.activities.splash.SplashScreenActivity;
import com.pririrex.guardian.ui.activities.startup.StartupWizardActivity;
import com.pririrex.guardian.ui.activities.whitelist.AppUnavailableActivity;
import com.pririrex.guardian.ui.activities.whitelist.AppUnavailableResetActivity;
import com.pririrex.guardian.whitelist.WhitelistResult;

/**
 * Jobs 2-4 from the app's start: the splash screen routes by the whitelist the cloud stand-in
 * serves, the unavailable screens show each result, and the background re-check job turns a phone
 * that has become unsupported to the unavailable screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashWhitelistTest {

    /**
     * Part of the blacklisted phone's message; await looks for it anywhere in the joined screen
     * texts, so the whole sentence need not match.
     */
    private static final String UNSUPPORTED = "Android devices are not supported";

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Replaced on every launch, including the launches await makes when the app starts another
     * activity.
     */
    private Activity current;

    @Test
    public void supportedPhoneGoesFromSplashToWizard() throws Exception {
        Hosts.supportingThisPhone();
        startApp();
        await(StartupWizardActivity.class, "Licence agreement");
        assertEquals(WhitelistResult.SUPPORTED, storedResult());
    }

    /** A whitelist without the app's version applies the newest lower one: 3.4.10 is newer than 3.4.3. */
    @Test
    public void missingVersionUsesTheNewestLowerOne() throws Exception {
        ObjectMapper json = new ObjectMapper();
        // Begins with a file whose 3.4.1 entry supports this exact model and OS release.
        ObjectNode file = (ObjectNode) json.readTree(CloudServer.whitelistSupporting("3.4.1", Build.MODEL, Build.VERSION.RELEASE));
        // setAll copies every top-level field of the blacklisting file into the supporting one; a
        // field present in both keeps the blacklisting file's value.
        file.setAll((ObjectNode) json.readTree(CloudServer.whitelistBlacklisting("3.4.10", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE)));
        Hosts.start().cloud.setWhitelist(file.toString());
        startApp();
        // Reaching the wizard shows the supporting 3.4.1 entry decided, so 3.4.10 was ranked above
        // the app's version; that holds only when version parts are compared as numbers (10 > 3),
        // since as text "3.4.10" sorts before "3.4.3".
        await(StartupWizardActivity.class, "Licence agreement");
    }

    /** Job 5 at launch: an unchanged database passes; one changed while the app was closed leads to the reset screen. */
    @Test
    public void databaseChangedBetweenLaunchesLeadsToResetScreen() throws Exception {
        Hosts.supportingThisPhone();
        startApp();
        await(StartupWizardActivity.class, "Licence agreement");
        // A second launch with the file untouched must still reach the wizard, so a database that
        // was only opened and closed by the app is not flagged.
        startApp();
        await(StartupWizardActivity.class, "Licence agreement");
        // Appending three bytes changes the database file while no activity is running, so only
        // the next launch can notice it.
        Files.write(application.getDatabasePath("com.pririrex.guardian.db").toPath(), new byte[]{1, 2, 3}, StandardOpenOption.APPEND);
        startApp();
        await(AppUnavailableResetActivity.class, application.getString(R.string.app_reset_required));
    }

    @Test
    public void rootedPhoneIsWarnedAndMayContinue() throws Exception {
        // Build tags that contain test-keys make the splash screen show its rooted warning before
        // routing on.
        ShadowBuild.setTags("release-keys,test-keys");
        Hosts.supportingThisPhone();
        startApp();
        await(SplashScreenActivity.class, "This device is rooted");
        // The continue button is the only way past the warning; without the click await would time
        // out on the splash screen.
        current.findViewById(R.id.rooted_device_continue).performClick();
        await(StartupWizardActivity.class, "Licence agreement");
    }

    @Test
    public void blacklistedPhoneReachesUnsupportedDeviceScreen() throws Exception {
        Hosts.start().cloud.setWhitelist(blacklistingThisPhone());
        startApp();
        await(AppUnavailableActivity.class, UNSUPPORTED);
        assertEquals(WhitelistResult.UNSUPPORTED_DEVICE_BLACK_LISTED, storedResult());
    }

    @Test
    public void graylistedPhoneIsWarnedAndMayContinue() throws Exception {
        // Takes the OS major version from the release string, for example "13" gives 13 and
        // "4.4.2" gives 4, because the graylist entry names a manufacturer and a major version,
        // not a model.
        int major = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
        Hosts.start().cloud.setWhitelist(CloudServer.whitelistGraylisting(APP_VERSION, Build.MANUFACTURER, major));
        startApp();
        await(AppUnavailableActivity.class, "has not been tested");
        assertEquals(WhitelistResult.UNTESTED_DEVICE, storedResult());
        // The graylist screen stays until the user agrees; the click lets the flow go on to the
        // wizard.
        current.findViewById(R.id.graylist_device_continue).performClick();
        await(StartupWizardActivity.class, "Licence agreement");
    }

    @Test
    public void noNetworkShowsNoInternetScreen() throws Exception {
        Hosts.supportingThisPhone();
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the phone look offline, so the whitelist cannot be fetched
        // and the no-internet screen is shown instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startApp();
        await(AppUnavailableActivity.class, "There is no internet connection");
    }

    @Test
    public void recheckJobTurnsNowUnsupportedPhoneToUnavailableScreen() throws Exception {
        CloudServer cloud = Hosts.supportingThisPhone();
        startApp();
        await(StartupWizardActivity.class, "Licence agreement");
        JobScheduler scheduler = (JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Picks the pending job by its service class, because its job id is not fixed here;
        // orElseThrow fails the test with a clear message if the job is missing.
        JobInfo job = scheduler.getAllPendingJobs().stream()
                .filter(j -> j.getService().getClassName().equals(WhitelistCheckService.class.getName()))
                .findFirst().orElseThrow(() -> new AssertionError("whitelist re-check not scheduled"));
        // Must be periodic, or a phone that later becomes unsupported would never be checked
        // again.
        assertTrue(job.isPeriodic());

        // The cloud answer changes before the job runs, so the re-check fetches the blacklisting
        // file and not the one served at launch.
        cloud.setWhitelist(blacklistingThisPhone());
        // The host runs the scheduled job: the service is created and its job started.
        WhitelistCheckService service = Robolectric.setupService(WhitelistCheckService.class);
        assertTrue(service.onStartJob(null));
        await(AppUnavailableActivity.class, UNSUPPORTED);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertEquals(WhitelistResult.UNSUPPORTED_DEVICE_BLACK_LISTED, storedResult());
    }

    private static String blacklistingThisPhone() {
        return CloudServer.whitelistBlacklisting(APP_VERSION, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE);
    }

    private WhitelistResult storedResult() {
        // Casts current to BaseActivity, so it can only be called once await has reached one of
        // the app's activities.
        return ((BaseActivity) current).getPreferences().getWhitelistResult();
    }

    private void startApp() throws Exception {
        // Resolves the launcher activity from the manifest rather than naming the splash screen,
        // so the test starts wherever a real launch would.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        intent.setClassName(application,
                application.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        launch(intent);
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        // Loads the class named in the intent's component; intents without a component can't be
        // launched this way, which is why await skips them.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and makes the activity visible, so its
        // views can be searched at once.
        current = Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the app (following each activity it starts) until the screen shows the text, up to 20 s. */
    private void await(Class<? extends Activity> screen, String text) throws Exception {
        // Each tick moves the main looper 100 ms forward and sleeps 50 ms in real time, so work on
        // background threads, such as requests to CloudServer, can progress between checks.
        for (int tick = 0; tick < 400; tick++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // getNextStartedActivity removes the intent from Robolectric's queue, so each started
            // activity is launched only once.
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
                // Loops straight on after a launch so the new activity gets looper time before its
                // texts are checked.
                continue;
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(current.getWindow().getDecorView(), texts);
            // Both the activity type and the text must match; a right text on the wrong screen
            // keeps waiting.
            if (screen.isInstance(current) && texts.indexOf(text) >= 0) {
                return;
            }
            // On the last tick the failure names the screen actually shown and every visible text,
            // for diagnosis.
            if (tick == 399) {
                fail("Expected " + screen.getSimpleName() + " showing '" + text + "', got "
                        + current.getClass().getSimpleName() + ": " + texts);
            }
            Thread.sleep(50);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is invisible or gone is skipped along with its whole subtree, so hidden
        // dialogs or layouts never satisfy await.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Joins texts with " | ", so a text searched for may match across two neighbouring
            // views.
            texts.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
