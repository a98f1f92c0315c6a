/*
 * Walks a fresh install through the first-run wizard by tapping view ids. It goes from the EULA
 * dialog through analytics consent, sign-in, measurement units, the usage agreement, and the
 * notification and do-not-disturb steps to the home screen. Each screen is launched by hand from
 * the intent the previous one started, using WizardSteps. The test then checks mmol/L in the low
 * alert text and the chart's axis labels, the analytics switch on About, and that the splash
 * screen now leads straight home.
 */
package com.pririrex.guardian.jobs.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.graph.glucosechart.GlucoseChartView;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.testing.Hosts;
import com.pririrex.guardian.ui.activities.about.AboutActivity;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.activities.home.chart.ChartFragment;
import com.pririrex.guardian.ui.activities.splash.SplashScreenActivity;
import com.pririrex.guardian.ui.activities.startup.StartupWizardActivity;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.StartupMeasurementUnitsActivity;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.pairtransmitter.StartupPairTransmitterActivity;

/** Jobs 6, 7, 10, 11, 12: the first-run wizard from the EULA to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupWizardTest extends WizardSteps {

    /**
     * Jobs 6, 7, 10, 11, 12: a new install agrees to the EULA, allows analytics, signs in (job 8), and after
     * pairing (job 9, where a paired transmitter leads) chooses mmol/L, skips the sensor, passes the alert steps
     * and lands on home, which shows mmol/L; the About screen shows the consent.
     */
    @Test
    public void newInstallGoesThroughTheWizardToHome() throws Exception {
        // The account is added before the wizard launches, so the later sign-in with the same name
        // and password succeeds.
        Hosts.supportingThisPhone().addAccount("anna", "secret1", "de"); // de offers mg/dL and mmol/L
        // Both are registered before launch, so the wizard's bindings to these services get real
        // binders.
        serve(BleService.class);
        serve(AlertService.class);
        Activity wizard = launch(new Intent(RuntimeEnvironment.getApplication(), StartupWizardActivity.class));
        tap(wizard, R.id.startup_eula_agreeButton);
        tap(wizard, R.id.button2); // "Agree" in the confirmation dialog
        tap(wizard, R.id.analytics_consent_allow_button);
        tap(wizard, R.id.startup_eula_agreeButton); // getting started
        tap(wizard, R.id.startup_gettingstarted_next);
        tap(wizard, R.id.startup_gettingstarted_next);
        ((TextView) find(wizard, R.id.syvador_signinUsername)).setText("anna");
        ((TextView) find(wizard, R.id.syvador_signinPassword)).setText("secret1");
        tap(wizard, R.id.syvador_signin_button);
        // Sign-in answers off the main thread. This polls up to 200 × 100 ms, 20 s in all, for the
        // dialog button; if it never appears, the tap below fails and lists the screen's texts.
        for (int i = 0; i < 200 && find(wizard, R.id.button2) == null; i++) {
            Thread.sleep(100);
            idle();
        }
        tap(wizard, R.id.button2); // OK on "signed in"
        // Pairing is not driven here. Only the start of the pair screen is checked, and the units
        // screen is launched directly.
        assertStarted(StartupPairTransmitterActivity.class, wizard);

        Activity units = launch(new Intent(wizard, StartupMeasurementUnitsActivity.class));
        pick(units, R.id.settings_measure_units_list_glucose, 1); // mmol/L
        pick(units, R.id.settings_measure_units_list_carbs, 0); // grams
        tap(units, R.id.measurement_units_next_button);
        tap(units, R.id.button2); // confirm
        // agreeToUsage returns the intent the units screen started, and the sensor setup screen is
        // launched from it.
        Activity setup = launch(agreeToUsage(units));

        tap(setup, R.id.sensorsetup_intro_skipsensor_button);
        tap(setup, R.id.startupNotificationButton);
        tap(setup, R.id.do_not_disturb_check_permission);
        // Only the intent's action is checked; the system settings screen is never opened.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(setup).getNextStartedActivity().getAction());
        // Access is granted on the NotificationManager shadow before the pause and resume, so the
        // screen finds it granted when it resumes.
        shadowOf(setup.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        controller.pause().resume(); // back from the system settings with access granted
        idle();
        tap(setup, R.id.startup_low_glucose_alert_button); // audio
        String lowText = ((TextView) find(setup, R.id.dynamic_glucose_alert_textview)).getText().toString()
                .replace('\u00a0', ' ');
        // The alert text shows the mmol/L choice made on the units screen.
        assertTrue(lowText, lowText.contains("3.1 mmol/L"));
        tap(setup, R.id.startup_low_glucose_alert_button); // low glucose
        tap(setup, R.id.sensorsetup_alerts_skipsensor_button);
        Activity home = launch(assertStarted(MainActivity.class, setup));
        GlucoseChartView chart = ((ChartFragment) ((MainActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.chart_fragment)).chartView;
        // The chart must already be laid out, because a zero width or height makes createBitmap
        // throw. Robolectric's canvas shadow records each drawText call, and these become the
        // label list.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            labels.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        // Looks for two axis labels as they are drawn in mmol/L.
        assertTrue("glucose axis in mmol/L: " + labels, labels.contains("22.2") && labels.contains("10.0"));

        Activity about = launch(new Intent(home, AboutActivity.class));
        assertTrue(((Switch) find(about, R.id.about_share_analytics_data_switch)).isChecked());
        // follow fails if the chain of started screens stops anywhere but MainActivity.
        follow(new Intent(about, SplashScreenActivity.class), MainActivity.class); // the finished wizard is not shown again
    }
}
