/*
 * Connects startup_low_glucose_alert_button on the audio page to startupAudioButton for
 * ButterKnife. The button is held in an unbinder so its listener can be removed later.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class StartupAudioFragment$$ViewBinder<T extends StartupAudioFragment> implements ViewBinder<T> {
    public StartupAudioFragment$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, final T fragment, Object source) {
        AudioUnbinder<T> unbinder = this.createUnbinder(fragment);
        // The description string names the target method, so a missing view fails with a message
        // that points at startupAudioButton.
        unbinder.alertButton = (View)finder.findRequiredView(source, R.id.startup_low_glucose_alert_button, "method 'startupAudioButton'");
        // Clicks that arrive before the re-enable posted by an earlier click has run are ignored,
        // so rapid taps reach the fragment only once.
        unbinder.alertButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.startupAudioButton();
            }
        });
        return unbinder;
    }

    protected AudioUnbinder<T> createUnbinder(T fragment) {
        return new AudioUnbinder<>(fragment);
    }

    protected static class AudioUnbinder<T extends StartupAudioFragment> implements Unbinder {
        private T target;
        View alertButton;

        protected AudioUnbinder(T target) {
            this.target = target;
        }

        /**
         * Only the listener is removed; the fragment keeps no field for this button.
         */
        protected void unbindViews(T fragment) {
            this.alertButton.setOnClickListener(null);
        }

        /**
         * The cleared target makes a second call throw instead of running unbindViews again.
         */
        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(target);
                this.target = null;
            }
        }
    }
}
