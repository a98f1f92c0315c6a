/*
 * Robolectric tests that walk the menu, the alert settings hub and its screens, sensor settings
 * and about, by clicking views and launching whatever activity each click recorded. The static
 * block sets bindRealServices before any test runs, and hosts() runs before each one. tap clicks,
 * idles and launches the peeked intent; save clicks the save menu item and asserts that the screen
 * closes; hubText launches a fresh hub so it reads what was stored. limitLine reads the chart's
 * limit schedule straight from a new LimitsSeriesProvider. These helpers advance looper time
 * without sleeping, and text replaces non-breaking spaces.
 */
package com.pririrex.guardian.jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.graph.glucosechart.GuardianDataTypes;
import com.pririrex.guardian.testing.Hosts;
import com.pririrex.guardian.ui.activities.about.AboutActivity;
import com.pririrex.guardian.ui.activities.about.AboutEulaActivity;
import com.pririrex.guardian.ui.activities.about.AnalyticsMoreInfoActivity;
import com.pririrex.guardian.ui.activities.about.acknowledgement.AboutAcknowledgementsActivity;
import com.pririrex.guardian.ui.activities.home.chart.series.processors.LimitsSeriesProvider;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.activities.logbook.LogbookActivity;
import com.pririrex.guardian.ui.activities.menu.MenuActivity;
import com.pririrex.guardian.ui.activities.sensorsetup.SensorSetupActivity;
import com.pririrex.guardian.ui.activities.settings.AlertSettingsActivity;
import com.pririrex.guardian.ui.activities.settings.AudioSettingsActivity;
import com.pririrex.guardian.ui.activities.settings.CalibrationReminderSettingsActivity;
import com.pririrex.guardian.ui.activities.settings.HighAlertsSettingsActivity;
import com.pririrex.guardian.ui.activities.settings.LimitPickerActivity;
import com.pririrex.guardian.ui.activities.settings.LowAlertsSettingsActivity;
import com.pririrex.guardian.ui.activities.settings.RateAlertsSettingsActivity;
import com.pririrex.guardian.ui.activities.settings.SnoozeTimeSettingsActivity;
import com.pririrex.guardian.ui.activities.syvador.SyncToSyvadorActivity;

import chart.view.ThresholdSchedule;
import kankan.wheel.widget.WheelView;

/** Jobs 31-38 and 45: the menu, the alert settings screens, sensor settings and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    static {
        // Robolectric binds the app's own services (BleService for the menu and about screens).
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Before
    public void hosts() {
        Hosts.supportingThisPhone();
    }

    /** Job 31 (and 38): each menu entry opens its screen; sensor settings show transmitter and last start. */
    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        // Home is launched first, so the menu comes from a real tap on its menu button.
        Activity menu = tap(launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), R.id.menuButton);
        assertEquals(MenuActivity.class, menu.getClass());
        int[] entries = {R.id.menu_logbook, R.id.menu_alertSettings, R.id.menu_sensorSettings, R.id.menu_syncSyvador, R.id.menu_About};
        Class<?>[] screens = {LogbookActivity.class, AlertSettingsActivity.class, SensorSetupActivity.class,
                SyncToSyvadorActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Every entry is tapped from the same menu instance, and each screen is checked only
            // by its class.
            Activity screen = tap(menu, entries[i]);
            assertEquals(screens[i], screen.getClass());
            if (screen instanceof SensorSetupActivity) {
                // texts joins every visible text with newlines, so the whole phrase must sit
                // within one TextView.
                assertTrue(texts(screen), texts(screen).contains("Last sensor started: Never"));
            }
        }
        // with focus the close button animates 250 ms later; close goes back once its animation has run
        menu.onWindowFocusChanged(true);
        // Six 250 ms steps give 1.5 s of looper time, past the 250 ms delay before the close
        // button animates.
        idle();
        menu.findViewById(R.id.menu_close).performClick();
        idle();
        assertTrue(menu.isFinishing());
    }

    /** Job 32: the hub shows each category's current value and opens its screen. */
    @Test
    public void alertSettingsHubShowsValuesAndOpensEachScreen() throws Exception {
        Activity hub = launch(new Intent(RuntimeEnvironment.getApplication(), AlertSettingsActivity.class));
        assertEquals("An urgent low alert always sounds at 55 mg/dL.", text(hub, R.id.settingsAlertLowLimitAlertFooter));
        int[] rows = {R.id.alert_settings_high_alert, R.id.alert_settings_low_alert, R.id.alert_settings_rate_alert,
                R.id.alert_settings_snooze_time, R.id.alert_settings_calibration, R.id.alert_settings_audio};
        Class<?>[] screens = {HighAlertsSettingsActivity.class, LowAlertsSettingsActivity.class, RateAlertsSettingsActivity.class,
                SnoozeTimeSettingsActivity.class, CalibrationReminderSettingsActivity.class, AudioSettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], tap(hub, rows[i]).getClass());
        }
    }

    /** Job 33: a high limit picked and saved reads back in the hub and moves the chart's limit line. */
    @Test
    public void highLimitChangedReadsBackAndMovesTheLimitLine() throws Exception {
        Activity high = launch(new Intent(RuntimeEnvironment.getApplication(), HighAlertsSettingsActivity.class));
        // Tapping the day limit row starts the picker for a result.
        Activity picker = tap(high, R.id.alertSettings_alerts_day_limit_on_root);
        // The wheel is then set to index 1 + (250 − 100) / 5 = 31, and the read-back of 250 mg/dL
        // below is what confirms that item.
        assertEquals(LimitPickerActivity.class, picker.getClass());
        ((WheelView) picker.findViewById(R.id.limit_value_picker)).setCurrentItem(1 + (250 - 100) / 5);
        picker.onBackPressed();
        // Robolectric does not route the picker's result back by itself, so the request intent,
        // result code and data set on back are handed to the high screen here.
        shadowOf(high).receiveResult(shadowOf(high).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals("250 mg/dL", text(high, R.id.alertSettings_alerts_day_limit_value_text));
        save(high);

        // A new hub reads the saved limit, and limitLine's fresh provider shows the chart's day
        // threshold moved to 250.
        Activity hub = launch(new Intent(RuntimeEnvironment.getApplication(), AlertSettingsActivity.class));
        assertTrue(text(hub, R.id.alert_settings_high_alert_subtitle_first_line).contains("250"));
        assertEquals(250, limitLine(GuardianDataTypes.HIGH_LIMIT).dayThreshold);
    }

    /** Job 34: rise alert switched on at 1 per minute reads back in the hub. */
    @Test
    public void rateAlertSavedShowsInHub() throws Exception {
        Activity rate = launch(new Intent(RuntimeEnvironment.getApplication(), RateAlertsSettingsActivity.class));
        // The first click switches the rise alert on and the second picks its first rate option,
        // expected to read 1 mg/dL/min.
        rate.findViewById(R.id.alertSettings_rateAlert_rise_title).performClick();
        rate.findViewById(R.id.alertSettings_rateAlert_rise_check_1_title_root).performClick();
        save(rate);
        // The match is exact, including the arrow character and the unit wording.
        assertEquals("Rise ↑ 1 mg/dL/min", hubText(R.id.alert_settings_rate_alert_subtitle_first_line));
    }

    /** Job 35: a high/rise snooze of 30 minutes reads back in the hub. */
    @Test
    public void snoozeTimeSavedShowsInHub() throws Exception {
        // The high and rise wheel is then set to index (30 − 5) / 5 = 5; the low and fall part of
        // the expected text stays as it was.
        Activity snooze = launch(new Intent(RuntimeEnvironment.getApplication(), SnoozeTimeSettingsActivity.class));
        ((WheelView) snooze.findViewById(R.id.alertSettings_snoozeTime_highrise_picker)).setCurrentItem((30 - 5) / 5);
        save(snooze);
        assertEquals("High and rise 30 min, low and fall 20 min", hubText(R.id.alert_settings_snooze_alert_subtitle_first_line));
    }

    /** Job 36: the calibration reminder switched on reads back in the hub. */
    @Test
    public void calibrationReminderSavedShowsInHub() throws Exception {
        Activity reminder = launch(new Intent(RuntimeEnvironment.getApplication(), CalibrationReminderSettingsActivity.class));
        // Clicking the title toggles the reminder switch on.
        reminder.findViewById(R.id.alertSettings_calibrationReminder_switch_title).performClick();
        save(reminder);
        assertEquals("Reminder 10 min before calibration", hubText(R.id.alert_settings_calibration_subtitle_first_line));
    }

    /** Job 37: low alert audio switched off asks first, then reads back in the hub. */
    @Test
    public void audioSettingsSavedShowInHub() throws Exception {
        Activity audio = launch(new Intent(RuntimeEnvironment.getApplication(), AudioSettingsActivity.class));
        audio.findViewById(R.id.audio_settings_low_alerts_switch).performClick();
        // With low alerts switched off, save shows a caution dialog instead of closing; the screen
        // finishes only after its OK.
        shadowOf(audio).clickMenuItem(R.id.action_save);
        idle();
        assertTrue(text(audio, R.id.dialog_caution_body).startsWith("Low alerts will follow the phone sound setting."));
        audio.findViewById(R.id.dialog_caution_ok).performClick();
        idle();
        assertTrue(audio.isFinishing());
        assertEquals("Sound on for high and status alerts", hubText(R.id.alert_settings_audio_subtitle_first_line));
    }

    /** Job 45: about shows the version, lists the licences, and opens the EULA and analytics info. */
    @Test
    public void aboutListsLicencesAndOpensEulaAndAnalyticsInfo() throws Exception {
        Activity about = launch(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        assertEquals("Version 3.4.3 (1)", text(about, R.id.about_version));
        Activity licences = tap(about, R.id.about_acknowledgements);
        assertEquals(AboutAcknowledgementsActivity.class, licences.getClass());
        // The count of 17 is read from the adapter, not from laid-out rows, so rows off screen
        // still count.
        RecyclerView list = licences.findViewById(R.id.acknowledgements_recycler_view);
        // every library in the shipped assets, plus the bundled wheel widget
        assertEquals(17, list.getAdapter().getItemCount());
        // a row shows library and author, and a tap opens its licence text
        list.getChildAt(0).performClick();
        StringBuilder row = new StringBuilder();
        // The row's visible texts are collected, each followed by a newline: library, author and,
        // after the click, the licence text.
        collect(list.getChildAt(0), row);
        assertEquals("android-database-sqlcipher\nZetetic\n" + licences.getString(R.string.zetetic) + "\n", row.toString());
        Activity eula = tap(about, R.id.about_eula);
        assertEquals(AboutEulaActivity.class, eula.getClass());
        // startsWith on the joined texts means the first visible text in tree order must begin
        // with this heading.
        assertTrue(texts(eula).startsWith("END USER LICENCE AGREEMENT"));
        Activity info = tap(about, R.id.about_share_analytics_data_text);
        assertEquals(AnalyticsMoreInfoActivity.class, info.getClass());
        assertTrue(texts(info).startsWith("Share anonymous usage data"));
    }

    // ---- helpers ----

    private static ThresholdSchedule limitLine(GuardianDataTypes type) {
        LimitsSeriesProvider limits = new LimitsSeriesProvider();
        // One day from time 0, that is 0 to 86,400,000 ms.
        DataRange range = new DataRange(0, TimeUnit.DAYS.toMillis(1));
        // needsReload is called on the range before onRangeLoaded, which appends the provider's
        // series to the list.
        limits.needsReload(range);
        List<DataPointSeries> series = new ArrayList<>();
        limits.onRangeLoaded(range, series);
        for (DataPointSeries s : series) {
            // A series is recognised by its first point's type; an empty series would throw
            // IndexOutOfBoundsException here.
            if (s.points.get(0).type == type) {
                return (ThresholdSchedule) s.points.get(0).extra;
            }
        }
        // If no series has the type, the test fails with AssertionError.
        throw new AssertionError("no " + type + " series");
    }

    private static String hubText(int id) throws Exception {
        // A new hub is launched on every call, so it shows what is stored now rather than what an
        // earlier hub rendered.
        return text(launch(new Intent(RuntimeEnvironment.getApplication(), AlertSettingsActivity.class)), id);
    }

    private static void save(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_save);
        idle();
        assertTrue("screen closes on save", screen.isFinishing());
    }

    private static Activity launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks a view and brings up the screen the app starts from it. */
    private static Activity tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        idle();
        // peek leaves the intent recorded; null means the click started nothing, which fails with
        // the message below.
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started", next);
        return launch(next);
    }

    private static void idle() {
        // Six steps of 250 ms advance the looper 1.5 s; unlike HomeTest.idle nothing sleeps, so
        // work on other threads is not waited for.
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
    }

    private static String text(Activity activity, int id) {
        // Non-breaking spaces become plain spaces so expected strings can be typed with ordinary
        // ones.
        return ((TextView) activity.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden views and all their children are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Every text ends with a newline, so a one-row result ends with one too, as the
            // licence row assertion expects.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
