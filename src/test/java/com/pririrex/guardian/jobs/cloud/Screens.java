/*
 * Test helpers that read what a screen shows, wait on a condition while running Robolectric's main
 * looper, and fetch objects from the app's dependency graph. texts walks the decor view tree depth
 * first and keeps only visible subtrees, await polls a condition until a real-time deadline, and
 * graph scans the component's provider fields by reflection.
 */
package com.pririrex.guardian.jobs.cloud;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import org.robolectric.shadows.ShadowLooper;

import com.pririrex.guardian.application.GuardianApplication;

/** What the user sees on a screen, waits bounded in real time, and the app's own stored objects. */
final class Screens {

    private Screens() {
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // INVISIBLE and GONE both stop the walk here, so a visible child of a hidden parent is
        // never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most the given seconds of real time. */
    static boolean await(int seconds, BooleanSupplier condition) throws InterruptedException {
        // The seconds are widened to long before multiplying; awaitText's 20 gives a deadline
        // 20,000 ms ahead.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the looper 100 ms and runs what is due, then sleeps 50 ms of real
            // time so background threads can progress.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        // One last check after the deadline; with 0 seconds the loop never runs and only this
        // check decides.
        return condition.getAsBoolean();
    }

    static boolean awaitText(Activity activity, String text) throws InterruptedException {
        // The whole text of one TextView must equal the given text; a substring does not match.
        return await(20, () -> texts(activity).contains(text));
    }

    /** The app graph's single instance of the given type (the object its screens and services are given). */
    static <T> T graph(Class<T> type) throws Exception {
        Object component = GuardianApplication.getInstance().getComponent().getComponent();
        for (Field field : component.getClass().getDeclaredFields()) {
            // The first declared field whose first type argument is exactly the requested class
            // wins; a field typed with a supertype or an interface does not match.
            if (field.getGenericType() instanceof ParameterizedType
                    && ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] == type) {
                field.setAccessible(true);
                return type.cast(((Provider<?>) field.get(component)).get());
            }
        }
        throw new IllegalArgumentException(type.getName());
    }
}
