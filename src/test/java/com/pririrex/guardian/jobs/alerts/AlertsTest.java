/*
 * Tests the alert engine from readings to cards, sounds and notifications. start() builds the home
 * screen, binds AlertService and gives its alert API a proxy connection. The proxy's sensor and
 * clock streams are the two subjects, so each test feeds readings or calibration due times with
 * onNext. Robolectric does not run the service starts the app requests. deliver() drains them and
 * calls onStartCommand on the matching instance, and until() repeats idling and delivery while
 * polling a condition. Tests that move time swap in a TestScheduler and must reset the hooks in
 * finally, so later code gets the real scheduler again.
 */
package com.pririrex.guardian.jobs.alerts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.job.JobScheduler;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Provider;
import java.lang.reflect.Proxy;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.BleStorage;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.notification.NotificationService;
import com.pririrex.guardian.services.termination.AppTerminationService;
import com.pririrex.guardian.services.termination.ServiceManager;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.coordination.CoordinationService;
import com.pririrex.guardian.testing.AndroidServices;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.services.alert.AlertServiceApi;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.testing.Hosts;
import com.pririrex.guardian.ui.activities.home.MainActivity;

import com.pririrex.diabetes.guardianconnect.R;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    /**
     * Every proxy made by stub returns this subject from observeSensorData, so onNext here reaches
     * the alert API as a transmitter reading; a PublishSubject does not replay, so a reading sent
     * before the API subscribes is lost.
     */
    final PublishSubject<Measurement> readings = PublishSubject.create();
    /**
     * Returned from observeClock; the calibration test pushes the due times it wants checked
     * through it.
     */
    final PublishSubject<TimeStamp> calibrationsDue = PublishSubject.create();
    /**
     * Filled by the create listener set in start(), with one entry per MediaPlayer the app
     * creates, in creation order; tests count the entries to tell how many times a sound was set
     * up.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    Application app;
    MainActivity home;
    /**
     * Kept so a test can drive later lifecycle steps, such as pause and stop, on the same
     * activity.
     */
    ActivityController<MainActivity> homeScreen;
    AlertService alerts;
    /**
     * Bound on the first start request for it and kept; later start requests for it are not
     * forwarded.
     */
    CoordinationService coordination;
    /**
     * Created on the first NotificationService start and reused, so every later start intent goes
     * to the same instance, as it would on a device.
     */
    Service notifications;

    /** The wizard is done; the home screen is up and has bound the alert engine. */
    void start(boolean highLimit) throws Exception {
        app = RuntimeEnvironment.getApplication();
        Hosts.supportingThisPhone();
        // Storage values are written through graph() before MainActivity is built, so the screen
        // and services start with them already set.
        graph(ApplicationStorage.class).setStartupViewEnabled(false);
        if (highLimit) {
            AlertSettings settings = graph(AlertSettings.class);
            settings.setHighSgAllDayEnabled(true);
            settings.setHighSgDayEnabled(true);
            // A 250 mg/dL limit lets the tests' 200 reading stay below it and their 300 reading
            // cross it.
            settings.setHighSgDayThreshold(250);
        }
        // Every media source reports a 600000 ms duration and no preparation delay, so a started
        // alert sound is still in STARTED during the longest waits here instead of completing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // setup() alone leaves the window without focus; windowFocusChanged(true) marks it focused
        // as on a device.
        homeScreen = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        home = homeScreen.get();
        // Two seconds of idling let the home screen finish its startup work, including the service
        // starts it requests, before AlertService is bound.
        idle(2);
        alerts = bind(AlertService.class);
        ((AlertServiceApi) field(alerts, "alertServiceApi")).onDeviceEvent(connection());
        // Hands the startup's queued service starts to their services; without this the
        // notification and alert services would never see them.
        deliver();
    }

    /** Jobs 22, 23, 26, 28, 42: a reading above the high limit raises the card, plays the melody, posts the alert notification. */
    @Test
    public void highReadingRaisesCardSoundAndNotification() throws Exception {
        start(true);
        // 200 is below the 250 limit set by start(true), so nothing may alert.
        readings.onNext(reading(200));
        // Three seconds of idling give the app time to react before the negative checks.
        idle(3);
        assertFalse(card("Alert"));
        assertTrue(players.isEmpty());
        // 300 is above the limit; until() keeps delivering service starts, which
        // NotificationService needs in order to post the notification.
        readings.onNext(reading(300));
        assertTrue(until(() -> card("Alert") && shown().contains("High sensor glucose")));
        // The first recorded player must have reached STARTED; a player that was only created
        // would mean no sound was played.
        assertTrue(until(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED));
    }

    /** Job 27: the card's snooze silences the high alert until the snooze (60 min) ends; then it alerts again. */
    @Test
    public void snoozeSilencesTheAlertUntilItEnds() throws Exception {
        start(true);
        readings.onNext(reading(300));
        assertTrue(until(() -> card("Alert")));
        // The hook is set only after the first card appeared under the real scheduler; from here
        // on, computation-scheduler timers fire only when this clock is advanced.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            // Clicks the card's snooze control on the home screen.
            home.findViewById(R.id.view_notification_timebubble).performClick();
            idle(1);
            // Hands any service starts produced by the click to their services before the next
            // reading arrives.
            deliver();
            readings.onNext(reading(310));
            // At 59 of the 60 snooze minutes the 310 reading must neither raise the card nor
            // create a second player.
            clock.advanceTimeBy(59, TimeUnit.MINUTES);
            idle(3);
            assertFalse(card("Alert"));
            assertEquals(1, players.size());
            // The last minute ends the snooze; idling runs what its timer posted to the main
            // thread.
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            idle(1);
        } finally {
            // Restores the default scheduler hooks even when an assertion fails, so the rest of
            // this test and the other tests use the real scheduler.
            RxJavaHooks.reset();
        }
        // After the snooze a new high reading must raise the card again and create a second
        // player, for 2 in total.
        readings.onNext(reading(320));
        assertTrue(until(() -> card("Alert")));
        assertEquals(2, players.size());
    }

    /** Job 29: losing DND access shows the DND notification; DND turned on shows the home audio-override indicator. */
    @Test
    public void dndWithoutPolicyAccessShowsNotificationAndIndicator() throws Exception {
        start(false);
        // Written before the broadcast, so the app handles it with this value already stored.
        graph(ApplicationStorage.class).setFirstLaunchOfDnd(false);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View indicator = home.findViewById(R.id.audioOverride);
        // The test expects notification id 102 for the DND notice, and it must be absent before
        // the broadcast.
        assertNull(shadowOf(manager).getNotification(102));
        assertEquals(View.GONE, indicator.getVisibility());
        // Robolectric does not send this broadcast by itself; sending it makes the app look at the
        // policy access again, and no access has been granted in this test.
        app.sendBroadcast(new Intent(NotificationManager.ACTION_NOTIFICATION_POLICY_ACCESS_GRANTED_CHANGED));
        idle(1);
        // The notice is posted through NotificationService, so its start request must be delivered
        // before the check.
        deliver();
        assertNotNull(shadowOf(manager).getNotification(102));
        // Changing the filter on the manager notifies no one, hence the explicit broadcast next.
        manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        app.sendBroadcast(new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
        idle(1);
        assertEquals(View.VISIBLE, indicator.getVisibility());
    }

    /** Job 23: urgent low fires with every limit alert off. */
    @Test
    public void urgentLowFiresWhateverTheSettings() throws Exception {
        start(false);
        // start(false) enables no high limit, so 300 must stay silent.
        readings.onNext(reading(300));
        idle(2);
        assertTrue(players.isEmpty());
        // 50 must raise urgent low and a sound, although every limit alert is off.
        readings.onNext(reading(50));
        assertTrue(until(() -> card("Urgent low sensor glucose") && !players.isEmpty()));
    }

    /** Jobs 25, 42: the status message reaches the home screen and the status notification. */
    @Test
    public void statusMessageReachesHomeAndNotification() throws Exception {
        start(false);
        // Extra idling and delivery give the status time to reach both the home screen and
        // NotificationService.
        idle(2);
        deliver();
        // The exact English text is compared, so this test depends on the default locale's
        // strings.
        String text = "Bluetooth is off. Turn on Bluetooth to receive sensor data.";
        assertTrue(texts(home.getWindow().getDecorView()).contains(text));
        assertTrue(shown().toString(), shown().contains(text));
    }

    /**
     * Job 30: the app schedules the termination check. While the services run as the app starts
     * them and readings come every 5 minutes, 35 minutes raise nothing and the check stays
     * scheduled; with the core services gone its timer raises lost sensor signal.
     */
    @Test
    public void terminationCheckRaisesLostSignal() throws Exception {
        start(false);
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The app's start must already have scheduled job id 1337 with AppTerminationService as
        // its service.
        assertEquals(AppTerminationService.class.getName(), jobs.getPendingJob(1337).getService().getClassName());
        BleStorage ble = graph(BleStorage.class);
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            // Covers minutes 0, 5, … 35 in eight rounds; each round sends a 120 reading and sets
            // the last communication to now, so nothing looks stale.
            for (int minute = 0; minute <= 35; minute += 5) {
                readings.onNext(reading(120));
                ble.setLastCommunicationFromGst(new TimeStamp(graph(ApplicationStorage.class).getLatestSync(), DateTime.now()));
                // The check runs at minutes 0, 15 and 30, each time on a newly created service,
                // with null for the job parameters.
                if (minute % 15 == 0) {
                    Robolectric.buildService(AppTerminationService.class).create().get().onStartJob(null);
                }
                idle(1);
                // Only timers on the computation scheduler see these five minutes; DateTime.now()
                // keeps real time, which is why the last communication is written explicitly each
                // round.
                clock.advanceTimeBy(5, TimeUnit.MINUTES);
            }
            idle(2);
        } finally {
            RxJavaHooks.reset();
        }
        assertFalse(shown().toString(), shown().contains("Lost sensor signal"));
        // The job must still be pending after the checks that found the services running.
        assertNotNull(jobs.getPendingJob(1337));
        // With coordination, alert and BLE services stopped, the next check finds the core
        // services gone.
        ServiceManager.stopServices(app, CoordinationService.class, AlertService.class, BleService.class);
        // Dating the last communication 40 minutes back makes the data old when the check runs.
        ble.setLastCommunicationFromGst(new TimeStamp(graph(ApplicationStorage.class).getLatestSync(), DateTime.now().minusMinutes(40)));
        // This check is expected to raise lost sensor signal; until() delivers the
        // NotificationService start it produces.
        Robolectric.buildService(AppTerminationService.class).create().get().onStartJob(null);
        assertTrue(shown().toString(), until(() -> shown().contains("Lost sensor signal")));
        assertTrue(until(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED));
    }

    /** Jobs 24 and 26: a sensor at its end of life raises its card with its message; leaving the screen takes the card away. */
    @Test
    public void sensorCardShowsItsMessageAndGoesWhenTheScreenIsLeft() throws Exception {
        start(false);
        // The reading is built normally and then its statuses are replaced, so only the
        // end-of-life status is set.
        Measurement expired = reading(120);
        set(expired, "statuses", EnumSet.of(SensorStatus.SENSOR_END_OF_LIFE));
        readings.onNext(expired);
        assertTrue(until(() -> card(app.getString(R.string.LS_Alerts_SensorCalibration_SensorExpired))));
        // Pausing and stopping the activity must remove the card.
        homeScreen.pause().stop();
        // Cards are fragments tagged with the AlertType name; null means the card was removed.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(AlertType.SENSOR_EXPIRED.name()));
    }

    /** Job 24: a 10-minute reminder for a calibration due in 15 minutes fires 5 minutes on; a passed due time does not fire. */
    @Test
    public void calibrationReminderFiresAheadOfTheDueTime() throws Exception {
        start(false);
        AlertSettings settings = graph(AlertSettings.class);
        // With a 10-minute reminder and a due time 15 minutes ahead, the reminder falls 5 minutes
        // from now.
        settings.setCalibrationTimer(org.joda.time.Duration.standardMinutes(10));
        settings.setCalibrationReminder(true);
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            TimeStamp now = new TimeStamp(graph(ApplicationStorage.class).getLatestSync(), DateTime.now());
            // A due time 20 minutes in the past must not fire.
            calibrationsDue.onNext(now.minusMinutes(20));
            idle(2);
            assertFalse(reminded());
            calibrationsDue.onNext(now.addMinutes(15));
            idle(2);
            // After 4 of the 5 minutes the reminder must still be absent; the fifth minute makes
            // its timer fire.
            clock.advanceTimeBy(4, TimeUnit.MINUTES);
            idle(1);
            assertFalse(reminded());
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
        } finally {
            RxJavaHooks.reset();
        }
        // The timer has already fired on the test clock; until() lets what it posted run on the
        // main thread and delivers any service starts.
        assertTrue(until(() -> reminded()));
    }

    /** A card titled "Calibrate by <time>" shows, with its message. */
    boolean reminded() {
        // Formatting the title with an empty time leaves only its fixed text, so startsWith
        // matches whatever time the card shows; this relies on the time coming last in the title.
        String title = app.getString(R.string.LS_Alerts_SensorCalibration_CalibrateBy_Title, "");
        List<String> shown = texts(home.getWindow().getDecorView());
        return shown.stream().anyMatch(t -> t.startsWith(title))
                && shown.contains(app.getString(R.string.LS_Alerts_SensorCalibration_CalibrateBy));
    }

    /**
     * Matches the trimmed text of any visible TextView in the home window exactly, not as a
     * substring.
     */
    boolean card(String title) {
        return texts(home.getWindow().getDecorView()).contains(title);
    }

    /** Hands on service starts and idles until the condition holds, up to 10 s. */
    boolean until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Checks first, then runs up to 100 rounds of 100 ms sleep, 100 ms looper time and
        // delivery, about 10 s; the last call decides, so a condition met in the final round still
        // passes.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            deliver();
        }
        return condition.call();
    }

    /** Texts of the notifications shown. */
    List<String> shown() {
        List<String> out = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // String.valueOf turns a missing text into "null" instead of skipping the
            // notification.
            out.add(String.valueOf(n.extras.get(Notification.EXTRA_TEXT)).trim());
        }
        return out;
    }

    /** Hands each service start the app made to the service, as Android does. */
    void deliver() throws InterruptedException {
        // Drains the queue until nextStart returns null; an intent without a component maps to the
        // empty name, so it matches nothing, and starts for other services are dropped.
        for (Intent i; (i = AndroidServices.nextStart(app)) != null; ) {
            String type = i.getComponent() == null ? "" : i.getComponent().getClassName();
            // CoordinationService is only bound, on its first start; it never gets onStartCommand.
            if (type.equals(CoordinationService.class.getName()) && coordination == null) {
                coordination = bind(CoordinationService.class);
            }
            if (type.equals(AlertService.class.getName())) {
                // Every forwarded start uses flags 0 and start id 1.
                alerts.onStartCommand(i, 0, 1);
            }
            if (type.equals(NotificationService.class.getName())) {
                if (notifications == null) {
                    notifications = Robolectric.buildService(NotificationService.class).create().get();
                }
                notifications.onStartCommand(i, 0, 1);
            }
        }
        // Runs the main-thread work that the started services posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Looks for the first declared field of the app component whose first generic argument is
     * exactly the given type, and calls get() on it as a Provider. Subtypes do not match.
     * IllegalStateException means no field matched.
     */
    @SuppressWarnings("unchecked")
    static <T> T graph(Class<T> type) throws Exception {
        Object component = GuardianApplication.getInstance().getComponent().getComponent();
        for (Field f : component.getClass().getDeclaredFields()) {
            if (f.getGenericType() instanceof ParameterizedType
                    && ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0] == type) {
                f.setAccessible(true);
                return ((Provider<T>) f.get(component)).get();
            }
        }
        throw new IllegalStateException("no " + type);
    }

    /** The one instance of the service, brought up and kept by a binding. */
    <S extends Service> S bind(Class<S> type) throws InterruptedException {
        // The instance comes from the AndroidServices binding, and the second of idling lets the
        // service's startup work run before it is returned.
        S service = type.cast(AndroidServices.bind(app, new ComponentName(app, type)));
        idle(1);
        return service;
    }

    /**
     * Fills the private fields by reflection: glucose in mg/dL, no statuses, and a measurement
     * time of now based on the latest sync.
     */
    Measurement reading(int mgdl) throws Exception {
        Measurement m = new Measurement();
        set(m, "glucose", mgdl);
        set(m, "statuses", EnumSet.noneOf(SensorStatus.class));
        set(m, "measurementTime", new TimeStamp(graph(ApplicationStorage.class).getLatestSync(), DateTime.now()));
        return m;
    }

    /** A connection whose session emits {@link #readings}; every other stream stays silent. */
    GstConnection connection() {
        return (GstConnection) stub(GstConnection.class);
    }

    /**
     * Answers calls by name or return type, in this order: the two streams by name, then a silent
     * never() for any other Observable, then a new nested stub for interface return types, so
     * sessions obtained from the connection also emit the subjects. hashCode and equals use proxy
     * identity. Every other call returns null.
     */
    Object stub(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals("observeSensorData")) return readings;
            if (m.getName().equals("observeClock")) return calibrationsDue;
            if (m.getReturnType() == Observable.class) return Observable.never();
            if (m.getReturnType().isInterface()) return stub(m.getReturnType());
            if (m.getName().equals("hashCode")) return System.identityHashCode(p);
            if (m.getName().equals("equals")) return p == a[0];
            return null;
        });
    }

    /**
     * Each second is 10 rounds of 50 ms real sleep and 100 ms looper time, so idle(2) moves the
     * looper 2 s in about 1 s of real time.
     */
    static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField only sees the runtime class's own fields, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void set(Object o, String name, Object v) throws Exception {
        // Same lookup as field: a superclass field is not found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, v);
    }

    /**
     * Unlike the text check of the home screen elsewhere, empty texts are kept as empty strings;
     * visibility is checked at each node, so a hidden container hides its whole subtree.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString().trim());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
