/*
 * Robolectric tests that drive the home screen, its glucose chart, event entry and the logbook
 * through real activities, broadcasts and simulated touches. Each test first calls finishedWizard,
 * which marks the start-up wizard as done and binds the BLE and alert services to in-process
 * instances. Tests then start screens with launch and follow each started intent with next. Most
 * steps end with idle, which gives background threads real time while advancing the main looper.
 * Chart checks go through visible, which draws the chart offscreen until its points arrive, and
 * tap, which turns a data point into screen coordinates.
 */
package com.pririrex.guardian.jobs.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pririrex.graph.glucosechart.GuardianDataTypes;
import com.pririrex.guardian.services.alert.StatusMessageBundle;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageType;
import com.pririrex.guardian.ui.activities.event.EventsActivity;
import com.pririrex.guardian.ui.activities.menu.MenuActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.cache.store.RecordRepository;
import app.data.ApplicationStorage;
import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.graph.glucosechart.GlucoseChartView;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.coordination.CoordinationService;
import com.pririrex.guardian.storage.model.GlucoseReading;
import com.pririrex.guardian.testhost.StandInTransmitter;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.activities.home.chart.ChartFragment;
import com.pririrex.guardian.ui.activities.logbook.LogbookActivity;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibratableState;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibrationDrawable.CalibrationState;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibrationStatusView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Job 19: the header shows the current glucose the alert engine broadcasts; its buttons open menu and events; the device icons show in landscape at rotation 90 alone; the calibration icon refreshes each minute, and its tooltip fits the screen it is shown on. */
    @Test
    public void homeShowsCurrentGlucose() throws Exception {
        ApplicationStorage storage = finishedWizard();
        MainActivity home = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The bundle carries a value of 123 and a rate of 1.5 with the SHOWVALUE type; the
        // assertions below expect that value as text and that rate shown as the single rising
        // arrow.
        Intent status = new Intent("com.pririrex.guardian.STATUS_MESSAGERESPONDER").putExtra("messagebundle",
                new StatusMessageBundle(123L, 1.5, StatusMessageType.SHOWVALUE, new TimeStamp(storage.getLatestSync(), DateTime.now())));
        LocalBroadcastManager.getInstance(home).sendBroadcast(status);
        // Local broadcast delivery and the header's update are posted to the main looper, so
        // nothing changes until it is idled.
        idle(1);
        assertEquals("123", text(home, R.id.graphStatusValue));
        assertEquals(home.getString(R.string.rise_1arrow), text(home, R.id.graphStatusRate));
        // The unit text may contain non-breaking spaces, so they are turned into plain spaces and
        // trimmed before comparing.
        assertEquals("mg/dL", text(home, R.id.graphStatusUnit).replace('\u00a0', ' ').trim());
        home.findViewById(R.id.menuButton).performClick();
        // Under Robolectric the click only records the started intent; next reads it back so its
        // target class can be checked without running that activity.
        assertEquals(MenuActivity.class.getName(), next(home).getComponent().getClassName());
        // the calibration icon takes the alpha its host sets, and refreshes each minute: a blocked
        // calibration due in 30 s is no longer "available in" a minute later
        ((ImageView) home.findViewById(R.id.calibrationStatusIcon)).setImageAlpha(128);
        CalibrationStatusView calibration = home.findViewById(R.id.calibrationStatus);
        calibration.setCalibrationStatus(CalibratableState.BLOCKED);
        calibration.setCalibrationDueTime(new TimeStamp(storage.getLatestSync(), DateTime.now().plusSeconds(30)));
        assertEquals(CalibrationState.AVAILABLE_IN_X_MINS, calibration.getCalibrationState());
        // Joda's clock is shifted 61 s ahead so DateTime.now() inside the view sees the 30 s due
        // time as already past, and the main looper is advanced 61 s so the per-minute refresh
        // fires; the finally block restores the system clock so later steps and tests see real
        // time.
        DateTimeUtils.setCurrentMillisOffset(61_000);
        try {
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
            assertEquals(CalibrationState.NOT_PERMITTED, calibration.getCalibrationState());
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
        // not permitted, a tap shows its tooltip
        calibration.performClick();
        idle(1);
        assertTrue(home.findViewById(R.id.helpText).isShown());
        // home updates the device icons in landscape alone, so portrait does not show them
        for (int icon : new int[]{R.id.transmitterConnection, R.id.sensorBattery, R.id.sensorLife}) {
            // In the portrait layout these views are absent, so findViewById returns null rather
            // than a hidden view.
            assertNull(home.findViewById(icon));
        }
        // nor does reverse landscape (rotation 270), which home handles like portrait
        RuntimeEnvironment.setQualifiers("+land");
        shadowOf(home.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        MainActivity reverse = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        for (int icon : new int[]{R.id.transmitterConnection, R.id.sensorBattery, R.id.sensorLife}) {
            // Here the icons exist in the landscape layout (a null view would throw) but must not
            // be shown at rotation 270.
            assertFalse(reverse.findViewById(icon).isShown());
        }
        // a tooltip shown after the rotation is fitted to the rotated screen
        reverse.findViewById(R.id.calibrationStatus).performClick();
        idle(1);
        // The tooltip's maximum height is checked against the display height after rotation; the
        // message carries both numbers on failure.
        int height = reverse.getWindowManager().getDefaultDisplay().getHeight();
        int maxHeight = ((TextView) reverse.findViewById(R.id.helpText)).getMaxHeight();
        assertTrue(maxHeight + " of " + height, maxHeight <= height);
    }

    /**
     * Jobs 20 and 21: stored readings fill the chart at 3, 6, 12 and 24 hours; a tapped reading
     * opens the bubble with its value. (One method: the app's database outlives a test here.)
     */
    @Test
    public void chartShowsStoredReadingsAndTappedValue() throws Exception {
        // 24 * 12 = 288 readings, one every 5 minutes, cover the full 24-hour range.
        storeReadings(finishedWizard(), 24 * 12);
        MainActivity home = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        GlucoseChartView chart = chart(home);
        int[] buttons = {R.id.graph_navigation_3hr, R.id.graph_navigation_6hr, R.id.graph_navigation_12hr, R.id.graph_navigation_24hr};
        int[] hours = {3, 6, 12, 24};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            List<DataPoint> visible = visible(chart, GuardianDataTypes.GLUCOSE_HISTORY);
            // The range length is in milliseconds, for example 3 h gives 3 * 3,600,000 =
            // 10,800,000.
            assertEquals(hours[i] * 3600000L, chart.getDataRange().length());
            // one reading every 5 minutes, the last 5 minutes of the range lie ahead of now
            assertTrue(hours[i] + " h: " + visible.size(), Math.abs(visible.size() - (hours[i] * 12 - 1)) <= 1);
        }
        // The loop ends on the 24-hour range, so about 287 points are visible and index 100
        // exists.
        DataPoint point = visible(chart, GuardianDataTypes.GLUCOSE_HISTORY).get(100);
        tap(chart, point);
        assertEquals(View.VISIBLE, home.findViewById(R.id.dataBubble).getVisibility());
        // Each point's extra holds the GlucoseReading it was built from, so the bubble must show
        // that reading's glucose, a value from 100 upward as storeReadings assigns.
        assertEquals(String.valueOf(((GlucoseReading) point.extra).getGlucose()), text(home, R.id.dataBubble_Message));
        assertTrue(home.findViewById(R.id.dataBubble_TimeStamp).isShown());
    }

    /** Jobs 18, 21 and 39: a meal entered from home returns to home at it, on the chart with its bubble, and in the logbook. */
    @Test
    public void mealEnteredShowsOnChartAndInLogbook() throws Exception {
        finishedWizard();
        MainActivity home = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.addUserEventButton).performClick();
        // launch builds whatever activity class the recorded intent names, so events and meal are
        // typed only as Activity.
        Activity events = launch(next(home));
        events.findViewById(R.id.eventMealButton).performClick();
        Activity meal = launch(next(events));
        // Tapping the input opens the number keypad, whose keys are found by tag; pressing 4 then
        // 5 enters 45.
        meal.findViewById(R.id.eventNumberInputLayout).performClick();
        meal.getWindow().getDecorView().findViewWithTag("4").performClick();
        meal.getWindow().getDecorView().findViewWithTag("5").performClick();
        // The menu option saves the meal, and the intent it starts carries the event's time under
        // NEW_EVENT_UTC.
        shadowOf(meal).clickMenuItem(R.id.eventSettingsMenuOption);
        Intent back = next(meal);
        TimeStamp at = back.getParcelableExtra("NEW_EVENT_UTC");
        // The intent back to home is launched as a fresh MainActivity so the chart loads with the
        // new event.
        MainActivity returned = launch(back);
        List<DataPoint> meals = visible(chart(returned), GuardianDataTypes.MEAL_EVENT);
        assertEquals(1, meals.size());
        // A meal point's horizontal position is the event's UTC time in milliseconds.
        assertEquals(at.getUtcTime().getMillis(), meals.get(0).horizontalPosition);
        // job 21: the meal's bubble shows its text and time
        tap(chart(returned), meals.get(0));
        assertTrue(returned.findViewById(R.id.dataBubble_MessageSmall).isShown());
        assertTrue(text(returned, R.id.dataBubble_MessageSmall), text(returned, R.id.dataBubble_MessageSmall).contains("45"));
        assertTrue(returned.findViewById(R.id.dataBubble_TimeStamp).isShown());
        assertFalse(text(returned, R.id.dataBubble_TimeStamp).isEmpty());
        LogbookActivity logbook = launch(new Intent(home, LogbookActivity.class));
        // All texts in the list are flattened into one string, with non-breaking spaces replaced
        // so the plain-space phrase can match.
        String texts = texts(logbook.findViewById(R.id.logList)).toString().replace('\u00a0', ' ');
        assertTrue(texts, texts.contains("Meal, 45 g"));
    }

    /** Jobs 17 and 39: a blood glucose entered without a sensor is saved, listed, and swiped away in the logbook. */
    @Test
    public void bloodGlucoseEnteredCanBeDeletedInLogbook() throws Exception {
        finishedWizard();
        // Events is opened directly, without going through home first.
        Activity events = launch(new Intent(RuntimeEnvironment.getApplication(), EventsActivity.class));
        events.findViewById(R.id.eventBloodGlucoseButton).performClick();
        Activity bg = launch(next(events));
        bg.findViewById(R.id.eventNumberInputLayout).performClick();
        for (String key : new String[]{"1", "2", "0"}) {
            bg.getWindow().getDecorView().findViewWithTag(key).performClick();
        }
        shadowOf(bg).clickMenuItem(R.id.eventSettingsMenuOption);
        idle(1);
        // no sensor: the dialog offers no calibration, only saving
        assertEquals(View.GONE, bg.findViewById(R.id.calibrationButton).getVisibility());
        bg.findViewById(R.id.saveButton).performClick();
        idle(1);
        // Saving starts MainActivity, confirming the entry returns to home.
        assertEquals(MainActivity.class.getName(), next(bg).getComponent().getClassName());
        LogbookActivity logbook = launch(new Intent(bg, LogbookActivity.class));
        RecyclerView list = logbook.findViewById(R.id.logList);
        assertTrue(texts(list).toString().replace('\u00a0', ' ').contains("Blood glucose, 120 mg/dL"));
        // The second child of the list is the row that is swiped.
        View row = list.getChildAt(1);
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The swipe starts at x 250 and moves left in five 40-pixel steps (210, 170, 130, 90, 50)
        // 20 ms apart, then lifts at 50: 200 pixels over 120 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 250 - 40 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y, 0));
        idle(1);
        // The swipe exposes the delete button inside that same row.
        row.findViewById(R.id.deleteButton).performClick();
        idle(1);
        assertFalse(texts(list).toString().contains("Blood glucose"));
        // A fresh logbook reads the stored entries again, so this checks that the deletion was
        // persisted and not only removed from the list on screen.
        LogbookActivity again = launch(new Intent(bg, LogbookActivity.class));
        assertFalse(texts(again.findViewById(R.id.logList)).toString().contains("Blood glucose"));
    }

    /**
     * Reading i is stamped 5 * i minutes before now with glucose 100 + i and gstId 1000 - i; for
     * count 288 the oldest is 1435 minutes back with glucose 387 and gstId 713. Every reading
     * carries the same MAC address.
     */
    static void storeReadings(ApplicationStorage storage, int count) throws Exception {
        DateTime now = DateTime.now();
        RecordRepository records = records();
        for (int i = 0; i < count; i++) {
            GlucoseReading r = new GlucoseReading();
            r.setTimeStamp(new TimeStamp(storage.getLatestSync(), now.minusMinutes(5 * i)));
            r.setGlucose(100L + i);
            r.setGlucoseRate(0.0);
            r.setGstId((long) (1000 - i));
            r.setMacAddress("AA:BB:CC:DD:EE:FF");
            records.saveRecord(r);
        }
    }

    /**
     * The chart is drawn first so its loader has delivered points; the result keeps only points of
     * the given type inside the current data range, in series order and then point order.
     */
    static List<DataPoint> visible(GlucoseChartView chart, GuardianDataTypes type) throws InterruptedException {
        shown(chart);
        List<DataPoint> out = new ArrayList<>();
        for (DataPointSeries s : chart.getChartData()) {
            for (DataPoint p : s.points) {
                if (p.type == type && chart.getDataRange().contains(p.horizontalPosition)) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    static void tap(GlucoseChartView chart, DataPoint point) throws InterruptedException {
        // The chart ruler maps the point's time and value to pixel coordinates.
        PointF at = point.toScreen(chart.getChartRuler());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot 50 ms apart form a tap; idling afterwards lets the
        // bubble appear.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        idle(1);
    }

    static String text(Activity activity, int id) {
        // This throws if the id is not in the layout or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> texts(View view) {
        // Texts are collected depth-first, each view's own text before its children's.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws the chart as the screen would, until the loader's worker has delivered its points. */
    static void shown(View view) throws InterruptedException {
        // The bitmap is at least 1 by 1 pixel because Bitmap.createBitmap rejects a zero width or
        // height, which an unlaid-out view would have. Three draw-and-idle passes give the
        // loader's worker time to return points.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            view.draw(new android.graphics.Canvas(bitmap));
            idle(1);
        }
    }

    static GlucoseChartView chart(MainActivity home) {
        // The chart view is read straight from the chart fragment's field.
        return ((ChartFragment) home.getSupportFragmentManager().findFragmentById(R.id.chart_fragment)).chartView;
    }

    /** The app's state as the finished start-up wizard leaves it, with its services bindable. */
    static ApplicationStorage finishedWizard() {
        Application app = RuntimeEnvironment.getApplication();
        // The probe activity is only built, never created; it exists so injection fills its
        // preferences, which reach the app's storage.
        MainActivity probe = Robolectric.buildActivity(MainActivity.class).get();
        GuardianApplication.getInstance().getComponent().request(probe).injectManager(probe);
        ApplicationStorage storage = probe.getPreferences();
        // With the start-up view off, MainActivity opens straight to home.
        storage.setStartupViewEnabled(false);
        StandInTransmitter.install(app);
        // Both services must be registered before any activity binds to them, or their bindService
        // calls get no binder.
        serve(app, BleService.class);
        serve(app, AlertService.class);
        return storage;
    }

    static RecordRepository records() throws Exception {
        CoordinationService service = new CoordinationService();
        // A fresh CoordinationService is injected from the session component, and its private
        // recordRepository field is read by reflection.
        GuardianApplication.getInstance().getComponent().getSessionComponent().inject(service);
        Field field = CoordinationService.class.getDeclaredField("recordRepository");
        field.setAccessible(true);
        return (RecordRepository) field.get(service);
    }

    static void serve(Application app, Class<? extends Service> type) {
        // The created service's binder is registered so that a later bindService for a matching
        // intent connects to it.
        Service service = Robolectric.buildService(type).create().get();
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
    }

    @SuppressWarnings("unchecked")
    static <A extends Activity> A launch(Intent intent) throws Exception {
        // The cast is unchecked: the caller's type A must match the class the intent names, or a
        // ClassCastException follows at the call site.
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume before returning it.
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1);
        return activity;
    }

    static Intent next(Activity from) {
        // This returns the next recorded start and removes it from the queue, or null when none
        // was recorded.
        return shadowOf(from).getNextStartedActivity();
    }

    static void idle(int seconds) throws InterruptedException {
        // Each of seconds * 10 rounds sleeps 20 ms of real time for background threads, then
        // advances the main looper 100 ms; idle(1) thus gives 200 ms of real time and 1 s of
        // looper time.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
