/*
 * Shared steps for the wizard tests. launch builds an activity with Robolectric and keeps its
 * controller in a field, so lifecycle calls after a launch act on the latest screen. tap, pick and
 * find see only visible views. Every action idles the main looper for 100 ms so its effects show
 * before the next step. follow and assertStarted read the activities the app asked to start.
 */
package com.pririrex.guardian.jobs.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.StartupSensorSetupActivity;

/** The wizard screens as a user drives them: taps by view id, list picks, activities the app starts. */
abstract class WizardSteps {

    /**
     * Called on the units screen after the units are confirmed; returns the sensor setup intent
     * that the tap started.
     */
    Intent agreeToUsage(Activity units) {
        tap(units, R.id.fragment_pair_transmitter_usage_alertButton);
        tap(units, R.id.button2); // "Agree"
        return assertStarted(StartupSensorSetupActivity.class, units);
    }

    /** The host's part: Android would create the service the activity binds to. */
    static void serve(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        // The service is created once, outside any activity, and its binder is registered for this
        // intent. The ComponentName is what the connection callback receives.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                Robolectric.buildService(type).create().get().onBind(intent));
    }

    /**
     * Controller of the last launched activity, replaced by each launch, including the ones follow
     * makes.
     */
    ActivityController<? extends Activity> controller;

    Activity launch(Intent intent) throws Exception {
        // The intent must name its component; an implicit intent has none and fails here with a
        // null pointer.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Launches the intent and each activity the app starts in turn until one of the given type is up. */
    Activity follow(Intent intent, Class<? extends Activity> until) throws Exception {
        Activity current = launch(intent);
        // At most 200 rounds, each a 50 ms sleep plus a 100 ms looper idle.
        for (int i = 0; i < 200 && !until.isInstance(current); i++) {
            Thread.sleep(50);
            idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            // Only starts that name a component are launched; implicit ones, such as system
            // settings actions, are skipped.
            if (next != null && next.getComponent() != null) {
                current = launch(next);
            }
        }
        // When the chain stops on another screen, the failure names both classes.
        assertEquals(until, current.getClass());
        return current;
    }

    static Intent assertStarted(Class<?> type, Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each start can be asserted
        // only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        // A null name against the expected one gives a readable failure when nothing was started.
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    static void pick(Activity activity, int listId, int position) {
        ListView list = (ListView) find(activity, listId);
        // A fresh view from the adapter is passed so the click listener gets a view for that
        // position; the id equals the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Taps the topmost visible view with this id. */
    static void tap(Activity activity, int id) {
        View view = find(activity, id);
        // The resource entry name and the screen's texts make a failure show which id was missing
        // and what was on screen.
        String name = activity.getResources().getResourceEntryName(id);
        assertNotNull("no " + name + " on screen: " + texts(activity), view);
        assertTrue(name + " is disabled: " + texts(activity), view.isEnabled());
        view.performClick();
        idle();
    }

    static View find(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    static View find(View view, int id) {
        // A view that is not VISIBLE returns null even when its id matches, and its children are
        // never searched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched from last to first. Later children are drawn over earlier
            // ones, so the topmost match wins when ids repeat.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so failure messages list only text with content.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
