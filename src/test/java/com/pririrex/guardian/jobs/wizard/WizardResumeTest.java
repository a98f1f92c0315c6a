/*
 * Two wizard checks. Tapping Disagree in the EULA confirmation keeps the agree button visible,
 * keeps the analytics step hidden and starts no activity. A wizard left after its notification
 * step is reopened by the splash screen at the sensor setup screen, with the do-not-disturb step
 * showing.
 */
package com.pririrex.guardian.jobs.wizard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.testing.Hosts;
import com.pririrex.guardian.ui.activities.splash.SplashScreenActivity;
import com.pririrex.guardian.ui.activities.startup.StartupWizardActivity;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.StartupMeasurementUnitsActivity;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.StartupSensorSetupActivity;

/** Jobs 6 and 12: the wizard does not go on without the EULA, and resumes at its step after a restart. */
@RunWith(RobolectricTestRunner.class)
public class WizardResumeTest extends WizardSteps {

    /** Job 6: disagreeing in the EULA confirmation leaves the user on the EULA. */
    @Test
    public void disagreeingWithTheEulaDoesNotGoOn() throws Exception {
        // No host or services are set up, since this test never leaves the EULA.
        Activity wizard = launch(new Intent(RuntimeEnvironment.getApplication(), StartupWizardActivity.class));
        tap(wizard, R.id.startup_eula_agreeButton);
        tap(wizard, R.id.button3); // "Disagree"
        assertNotNull(find(wizard, R.id.startup_eula_agreeButton));
        // find skips hidden views, so this requires the analytics step not to be visible.
        assertNull(find(wizard, R.id.analytics_consent_allow_button));
        // Nothing is in the started queue, so the wizard did not move on to another screen.
        assertNull(shadowOf(wizard).getNextStartedActivity());
    }

    /** Job 12: after a restart the app opens the wizard at the step it had reached (DND access). */
    @Test
    public void restartMidWizardResumesAtItsStep() throws Exception {
        Hosts.supportingThisPhone();
        serve(BleService.class);
        serve(AlertService.class);
        Activity units = launch(new Intent(RuntimeEnvironment.getApplication(), StartupMeasurementUnitsActivity.class));
        // Only the carbs unit is picked; the glucose list keeps its default.
        pick(units, R.id.settings_measure_units_list_carbs, 1);
        tap(units, R.id.measurement_units_next_button);
        tap(units, R.id.button2);
        Activity setup = launch(agreeToUsage(units));
        tap(setup, R.id.sensorsetup_intro_skipsensor_button);
        tap(setup, R.id.startupNotificationButton);
        // Tearing down the setup screen after the notification step leaves the app. The reached
        // step must already be saved for the next launch to resume there.
        controller.pause().stop().destroy();

        // A new splash launch follows started activities, up to 200 rounds, until sensor setup is
        // up.
        Activity resumed = follow(new Intent(setup, SplashScreenActivity.class), StartupSensorSetupActivity.class);
        // A visible do-not-disturb control shows the screen resumed at the step after
        // notifications.
        assertNotNull(find(resumed, R.id.do_not_disturb_check_permission));
    }
}
