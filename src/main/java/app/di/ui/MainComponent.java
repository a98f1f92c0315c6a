/*
 * Declares injection for MainActivity and a module that wraps a Context in a new TimeFormatter on
 * each call.
 */
package app.di.ui;

import android.content.Context;

import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.common.TimeFormatter;

public interface MainComponent {
    void injectMain(MainActivity mainActivity);

    class ContextModule {
        public TimeFormatter provideUiHelper(Context context) {
            return new TimeFormatter(context);
        }
    }
}
