/*
 * Drives the home screen's status panel through two rounds each of Bluetooth off and on, and then
 * of transmitter out of range and back. Each time it checks that the matching message appears in,
 * and then leaves, the visible view tree. Bluetooth changes are made on Robolectric's adapter
 * shadow plus a state broadcast. Delays of ten minutes or more go to a TestScheduler that the test
 * advances by hand, so a long no-contact wait passes without real time. The hook must be in place
 * when the app graph first builds its Scheduler.
 */
package com.pririrex.guardian.jobs.transmitter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.services.alert.AlertManager;
import com.pririrex.guardian.services.alert.type.device.core.LostSensorSignalAlert;
import com.pririrex.guardian.ui.activities.home.MainActivity;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** Job 25: a status message comes again, and clears again, each time its cause comes back and goes. */
@RunWith(RobolectricTestRunner.class)
public class StatusMessagesTest {

    /** The app's schedulers, but for waits of ten minutes or more, which pass on the test's clock. */
    static final class NoContactClock extends Scheduler {
        /**
         * Holds only actions delayed by ten minutes or more; they run only when the test calls
         * advanceTimeBy.
         */
        final TestScheduler longWaits = new TestScheduler();
        /**
         * Created before the hook is installed, so this is Rx's own computation scheduler and not
         * the clock itself, which would make workers recurse.
         */
        final Scheduler real = Schedulers.computation();

        @Override
        public Worker createWorker() {
            // Each worker pairs one real worker with one test worker, so unsubscribing the pair
            // cancels both.
            Worker now = real.createWorker();
            Worker later = longWaits.createWorker();
            return new Worker() {
                public Subscription schedule(Action0 action) {
                    return now.schedule(action);
                }

                public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                    // toMinutes truncates: a 599 s delay gives 9 and runs in real time, while 600
                    // s gives 10 and waits for the test clock.
                    return (unit.toMinutes(delay) >= 10 ? later : now).schedule(action, delay, unit);
                }

                public void unsubscribe() {
                    now.unsubscribe();
                    later.unsubscribe();
                }

                public boolean isUnsubscribed() {
                    // Reports only the real worker's state; unsubscribe above always cancels both
                    // together.
                    return now.isUnsubscribed();
                }
            };
        }
    }

    @Test
    public void bluetoothOffAndOutOfRangeComeAndGoEachTime() throws Exception {
        TransmitterApp app = new TransmitterApp();
        // the app's scheduler and the lost-signal alert's
        NoContactClock clock = new NoContactClock();
        // The hook is on only while the graph builds its Scheduler, so that instance is the clock.
        // The finally removes it so later computation() calls get Rx's own scheduler again.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            // Asking the graph for its Scheduler makes its provider create one while the hook is
            // active.
            TransmitterApp.graph(Scheduler.class);
        } finally {
            RxJavaHooks.setOnComputationScheduler(null);
        }
        // The lost-signal alert keeps its own scheduler in a private field. It is reached by
        // reflection and replaced with the clock before pairing, so later waits are scheduled on
        // it.
        Field alert = AlertManager.class.getDeclaredField("lostSensorSignalAlert");
        alert.setAccessible(true);
        Field scheduler = LostSensorSignalAlert.class.getDeclaredField("bluetoothStatusSource");
        scheduler.setAccessible(true);
        scheduler.set(alert.get(TransmitterApp.graph(AlertManager.class)), clock);
        app.pair();
        app.tx.attachRunningSensor();
        app.tx.emitGlucose(120);
        TransmitterApp.until(() -> TransmitterApp.history().size() == 1, 20);
        // Home is built only after the first reading is stored, so it opens with a reading
        // present.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();

        String bluetoothOff = home.getString(R.string.LS_Dashboard_StatusPanel_NoBluetooth);
        // Two rounds, so the message must come back after it has once cleared, not just appear
        // once.
        for (int i = 0; i < 2; i++) {
            bluetooth(app, false);
            TransmitterApp.until(() -> shows(home, bluetoothOff), 20);
            bluetooth(app, true);
            // The longer limit covers the app's reconnect, which must finish before the message
            // clears.
            TransmitterApp.until(() -> !shows(home, bluetoothOff), 60);
        }
        String outOfRange = home.getString(R.string.LS_Dashboard_StatusPanel_TransmitterDisconnected);
        for (int i = 0; i < 2; i++) {
            // a reading after the reconnection, which ends the "Sensor connected" message
            int stored = TransmitterApp.history().size();
            app.tx.emitGlucose(130 + i);
            TransmitterApp.until(() -> TransmitterApp.history().size() > stored, 30);
            app.tx.setInRange(false);
            // Each poll moves the test clock 5 minutes, so the second poll passes a ten-minute
            // wait. The 30 s of real time allows hundreds of polls.
            TransmitterApp.until(() -> {
                clock.longWaits.advanceTimeBy(5, TimeUnit.MINUTES);
                return shows(home, outOfRange);
            }, 30);
            app.tx.setInRange(true);
            TransmitterApp.until(() -> !shows(home, outOfRange), 60);
        }
    }

    private static boolean shows(Activity home, String message) {
        // Matches a substring of the joined text of visible TextViews, so a hidden panel counts as
        // not showing.
        return TransmitterApp.texts(home.getWindow().getDecorView()).contains(message);
    }

    /** The phone's Bluetooth goes off or on; links go with it, and come back once the app has reconnected. */
    private static void bluetooth(TransmitterApp app, boolean on) throws InterruptedException {
        int state = on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF;
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        // Out of range is set before the adapter turns off, so the transmitter's link drops with
        // it.
        if (!on) {
            app.tx.setInRange(false);
        }
        adapter.setEnabled(on);
        adapter.setState(state);
        // The app's receivers learn the change from this broadcast, which carries the same state
        // the shadow now reports.
        app.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        if (on) {
            // BleService waits 5 s for Bluetooth to settle before it reconnects
            TransmitterApp.idleFor(7);
            // The range returns only after the 7 s idle, 2 s past the settle time, so the app's
            // reconnect finds the transmitter.
            app.tx.setInRange(true);
        }
    }
}
