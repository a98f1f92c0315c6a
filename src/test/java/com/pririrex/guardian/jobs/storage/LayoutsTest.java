/*
 * Inflates every layout the app defines under src/main/res/layout with the theme set in the
 * manifest, and collects the root cause of each failure. A Factory2 stands an empty FrameLayout in
 * for each fragment tag. The counts then prove that every file in the folder was tried.
 */
package com.pririrex.guardian.jobs.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pririrex.diabetes.guardianconnect.R;

/** Each of the app's layouts inflates with the app's theme, so its resources match its views. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Wraps the application in the manifest's theme so theme attributes used by the layouts
        // resolve as they do at runtime.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(application, application.getApplicationInfo().theme));
        // A <fragment> stands for the fragment's own layout, which is inflated on its own below.
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Returning null for any other tag lets the inflater create the view the normal
                // way.
                return "fragment".equals(name) ? new FrameLayout(context) : null;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field layout : R.layout.class.getFields()) {
            // R also holds the libraries' layouts; the app's own are those in src/main/res.
            if (!new File("src/main/res/layout/" + layout.getName() + ".xml").exists()) {
                continue;
            }
            inflated++;
            try {
                // Inflating into a parent lets the root's layout params resolve as they do in a
                // real container.
                inflater.inflate(layout.getInt(null), new FrameLayout(inflater.getContext()), true);
            } catch (RuntimeException e) {
                // Follows the cause chain to the deepest exception, which usually names the
                // missing attribute or class better than the wrapping InflateException.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(layout.getName() + ": " + cause);
            }
        }
        // Every file in the folder must have had a matching R field; a file without one leaves
        // inflated short of the file count.
        assertEquals(new File("src/main/res/layout").list().length, inflated);
        // Comparing with an empty list makes a failure print every broken layout at once.
        assertEquals(new ArrayList<String>(), failed);
    }
}
