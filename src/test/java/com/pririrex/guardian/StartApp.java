/*
 * Drives the app in Robolectric as a manual run that makes no assertions. It resolves one starting
 * activity and advances the main looper in quarter-second slices. Whenever the watched activity
 * records a start of another activity, that one is launched and watched instead. The earlier
 * activities are left as they are. When the time is up, only the newest screen's view tree is read
 * and drawn.
 */
package com.pririrex.guardian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.pririrex.guardian.testhost.StandInTransmitter;
import com.pririrex.guardian.testing.Hosts;

/**
 * Starts the app the way Android does, with Robolectric as the host: GuardianApplication from the
 * manifest, the stand-in servers and transmitter, then the launcher activity (or the one named by -Dactivity=full.ClassName), the main
 * looper run for -Dseconds (default 15), each activity the app starts brought up in turn. It prints
 * the texts on screen and saves the last screen to target/screen.png.
 * Run: mvn test -Dtest=StartApp [-Dactivity=...] [-Dseconds=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The host's part: the cloud and time servers and the transmitter the app talks to.
        Hosts.supportingThisPhone();
        StandInTransmitter.install(application);
        // The launcher query is limited to this package, so resolveActivity can only pick one of
        // the app's own activities; the intent's component is set explicitly afterwards either
        // way.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        // An empty property falls back to the launcher activity; any other value must be a fully
        // qualified Activity class name, or launch fails in Class.forName or asSubclass.
        String named = System.getProperty("activity", "");
        // resolveActivity returns null when nothing matches, which would throw here; otherwise
        // activityInfo.name is the full class name of the launcher activity.
        String first = named.isEmpty()
                ? application.getPackageManager().resolveActivity(intent, 0).activityInfo.name : named;
        // setClassName makes the intent explicit, which launch relies on because it reads the
        // class from getComponent().
        intent.setClassName(application, first);

        Activity current = launch(intent);
        // Each tick covers 250 ms of looper time, so seconds * 4 ticks span the requested time;
        // with the default of 15 that is 60 ticks. Long.getLong also falls back to 15 when the
        // property is not a number.
        for (long tick = 0; tick < Long.getLong("seconds", 15) * 4; tick++) {
            // The real sleep gives work on other threads time to finish between slices, since
            // idling the looper only runs main-thread tasks.
            Thread.sleep(50);
            // Runs the main-looper tasks that fall due in the next 250 ms and moves the looper
            // clock by that much.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            // getNextStartedActivity removes the oldest recorded start and returns it, so at most
            // one start is followed per tick; any further ones are picked up on later ticks only
            // if they were recorded on the new current activity.
            Intent next = shadowOf(current).getNextStartedActivity();
            // Starts without a component, such as implicit intents aimed at other apps, are
            // skipped because launch needs a class name.
            if (next != null && next.getComponent() != null) {
                // The previous activity is neither paused, stopped nor destroyed here; it only
                // stops being watched.
                current = launch(next);
            }
        }
        // The decor view is the root of the activity's own window, so views in other windows, such
        // as dialogs, are not included in the text dump or the image.
        View screen = current.getWindow().getDecorView();
        printTexts(screen);
        save(screen, new File("target/screen.png"));
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, with the
     * intent as the activity's starting intent; asSubclass throws ClassCastException when the
     * named class is not an Activity.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Screen: " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /**
     * Walks the tree depth first and skips any subtree whose root is INVISIBLE or GONE; buttons
     * and edit fields are TextViews too, so their labels and contents are printed as well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Both sizes are raised to at least 1 because createBitmap rejects a zero size, which a view
     * that was never laid out has; such a view yields a 1x1 image. Drawing real pixels needs the
     * NATIVE graphics mode set on the class.
     */
    private static void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
