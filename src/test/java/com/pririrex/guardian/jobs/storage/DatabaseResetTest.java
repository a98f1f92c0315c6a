/*
 * Runs the database-reset path from a tampered file to a scheduled restart. A wizard activity is
 * paused, the database file is changed and the activity resumed, which must start
 * AppUnavailableResetActivity. Its OK button is then clicked under a SecurityManager that turns
 * System.exit into an exception. Afterwards the database must be gone and an alarm must point back
 * at the splash screen.
 */
package com.pririrex.guardian.jobs.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.data.AlertSettings;
import app.di.factories.AppComponent;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.ui.activities.splash.SplashScreenActivity;
import com.pririrex.guardian.ui.activities.startup.StartupWizardActivity;
import com.pririrex.guardian.ui.activities.whitelist.AppUnavailableResetActivity;

/** Job 5: a database changed outside the app leads to the reset screen, whose OK wipes it and restarts at the splash. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseResetTest {

    @Test
    public void changedDatabaseLeadsToResetWhoseOkDeletesItAndRestartsAtSplash() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppComponent graph = GuardianApplication.getInstance().getComponent().getComponent();
        AppGraph.get(graph, AlertSettings.class).setGlucoseDisplayUnits(GlucoseUnit.mmolL);
        File database = application.getDatabasePath("com.pririrex.guardian.db");

        // The app went to the background; the file changes meanwhile; the app comes back.
        ActivityController<StartupWizardActivity> wizard = Robolectric.buildActivity(StartupWizardActivity.class).setup();
        // The check runs on resume, so the file must change between pause and resume to be caught
        // as changed outside the app.
        wizard.pause();
        Files.write(database.toPath(), new byte[]{1, 2, 3}, StandardOpenOption.APPEND);
        Thread.sleep(1500);
        wizard.resume();
        // Robolectric records the start instead of launching it, so the reset activity is built by
        // hand from that intent on the next line.
        Intent next = shadowOf(wizard.get()).getNextStartedActivity();
        assertEquals(AppUnavailableResetActivity.class.getName(), next.getComponent().getClassName());
        Activity current = Robolectric.buildActivity(AppUnavailableResetActivity.class, next).setup().get();

        SecurityManager host = System.getSecurityManager();
        // checkPermission allows everything so that installing and later restoring the manager
        // still work; only exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Turns the app's System.exit into an exception carrying the status, so the test
                // JVM keeps running and can check the status.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            current.findViewById(R.id.app_unavailable_button_ok).performClick();
            // Reached only if the click returns without trying to end the process.
            fail("the app should end its process");
        } catch (SecurityException exited) {
            // Status 0 is required; any other exit code fails with the message showing it.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // Restores the previous manager even when the assertion fails, so later tests are not
            // left unable to exit.
            System.setSecurityManager(host);
        }
        assertFalse(database.exists());
        AlarmManager alarms = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // The restart is an AlarmManager alarm; its PendingIntent's saved intent must target the
        // splash screen.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
    }
}
