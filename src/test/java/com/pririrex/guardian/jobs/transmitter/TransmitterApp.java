/*
 * Test harness shared by the transmitter tests. It sets up host support and the
 * StandInTransmitter, launches screens and runs the services they start through AndroidServices,
 * drives settings pairing, and reads state back from the app. History, graph lookups and view
 * texts come from static helpers. Waiting is done by polling against a wall-clock deadline, with
 * the main looper idled every 50 ms. Build one instance per test, then call pair() before emitting
 * readings.
 */
package com.pririrex.guardian.jobs.transmitter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import org.joda.time.Instant;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.storage.HistoryDao;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.GlucoseReading;
import com.pririrex.guardian.testhost.StandInTransmitter;
import com.pririrex.guardian.testing.AndroidServices;
import com.pririrex.guardian.testing.Hosts;
import com.pririrex.guardian.ui.activities.sensorsetup.pairing.PairTransmitterActivity;

/**
 * The app as the transmitter jobs meet it: the stand-in transmitter in range, a screen launched
 * with the services it starts running (Robolectric records started services without creating
 * them; bound ones it creates with robolectric.bindRealServices), and settings pairing done
 * through its screens. One test per class: the app's Bluetooth threads outlive a test.
 */
final class TransmitterApp {

    static {
        // Set when the class first loads, before any instance launches a screen, so bindings made
        // afterwards create real services.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    final Application app = RuntimeEnvironment.getApplication();
    final StandInTransmitter tx;
    /**
     * One Service per component, created on its first start and reused for every later start.
     */
    private final Map<ComponentName, Service> running = new HashMap<>();

    TransmitterApp() {
        Hosts.supportingThisPhone();
        tx = StandInTransmitter.install(app);
    }

    /** Launches the screen, gives it window focus (which starts the core services) and runs them. */
    <A extends Activity> A launch(Class<A> type, Intent intent) throws Exception {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        // Waits up to 5 s for a start to be recorded. peek leaves the start in the queue for
        // runStartedServices.
        until(() -> shadowOf(app).peekNextStartedService() != null, 5);
        runStartedServices();
        return controller.get();
    }

    /**
     * Hands each start to its service as Android would: only a service the manifest declares, and to
     * its one instance, the one binding brings up (this binding keeps it for the test's life).
     */
    void runStartedServices() {
        // Drains the queue: nextStart skips entries that came from bindings and returns null once
        // no start is left.
        for (Intent started; (started = AndroidServices.nextStart(app)) != null; ) {
            // A component the package manager cannot resolve would never be started on a device,
            // so the test fails instead of running it.
            if (app.getPackageManager().resolveService(started, 0) == null) {
                throw new AssertionError("Android starts no undeclared service: " + started.getComponent());
            }
            // flags is always 0 and startId always 1, so a service sees the same start id on every
            // start.
            running(started.getComponent()).onStartCommand(started, 0, 1);
        }
    }

    private Service running(ComponentName component) {
        // computeIfAbsent binds only on a component's first start; later starts reach the same
        // instance.
        return running.computeIfAbsent(component, c -> AndroidServices.bind(app, c));
    }

    /** Settings pairing: place, remove, pick the transmitter from the scan list, pair; waits for the paired message. */
    PairTransmitterActivity pair() throws Exception {
        // launch has already run the started services, so they are live before any button is
        // tapped.
        PairTransmitterActivity activity = launch(PairTransmitterActivity.class, null);
        activity.findViewById(R.id.placeTransmitterButton).performClick();
        // Idling after each tap lets the next step show before its button is looked up.
        idle();
        activity.findViewById(R.id.removeTransmitterButton).performClick();
        idle();
        ListView list = activity.findViewById(R.id.device_list);
        // The scan list fills asynchronously. The wait ends at the first entry, and position 0 is
        // the one clicked.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20);
        // The click passes no view and id 0 to the list's item listener.
        list.performItemClick(null, 0, 0);
        activity.findViewById(R.id.pair_button).performClick();
        // Success is read off the screen text, which is built from the transmitter's serial
        // number. The 40 s limit allows for the real-time exchange.
        until(() -> texts(activity.getWindow().getDecorView()).contains("Paired with " + tx.getSerialNumber()), 40);
        return activity;
    }

    static List<GlucoseReading> history() {
        try {
            // Instant 0 as the lower bound asks for every stored reading.
            return graph(HistoryDao.class).findSince(new Instant(0));
        } catch (NoResultException e) {
            return new ArrayList<>();
        }
    }

    static String texts(View view) {
        // Views that are INVISIBLE or GONE add nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each TextView's text ends in a newline so that neighbouring texts do not run together in
        // contains checks: "ab" and "c" give "ab\nc\n".
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        // The loop condition also guards the cast, since a view that is not a group runs zero
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within the next 100 ms of the looper's clock.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static void idleFor(int seconds) throws InterruptedException {
        // Counts real seconds, not looper time, because the app's background threads need
        // wall-clock time. The looper is idled every 50 ms meanwhile.
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The transmitter answers in real time: idles the main looper until the condition holds. */
    static void until(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            // Checked only after the condition fails, so a condition that holds at the deadline
            // still passes. With 20 s, the deadline is now plus 20000 ms.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not within " + seconds + " s");
            }
            Thread.sleep(50);
            idle();
        }
    }

    /** The app graph's single instance of the given type. */
    @SuppressWarnings("unchecked")
    static <T> T graph(Class<T> type) {
        try {
            // Scans the component's fields by reflection. The first field whose first type
            // argument is exactly the requested class wins, so subtypes and supertypes never
            // match.
            Object component = GuardianApplication.getInstance().getComponent().getComponent();
            for (Field f : component.getClass().getDeclaredFields()) {
                if (f.getGenericType() instanceof ParameterizedType
                        && ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0] == type) {
                    f.setAccessible(true);
                    // Calling get on that provider hands back the graph's object rather than the
                    // provider itself.
                    return ((Provider<T>) f.get(component)).get();
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Reached when no field's type argument matches the requested class.
        throw new IllegalStateException("no " + type);
    }
}
