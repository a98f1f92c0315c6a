/*
 * Connects the three buttons of the analytics consent layout to the fragment's click handlers for
 * ButterKnife. bind finds each button, stores it in an unbinder and gives it a listener that calls
 * the matching fragment method. The returned unbinder later removes those listeners. Until unbind
 * runs, each listener keeps a reference to the fragment.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class AnalyticsConsentFragment$$ViewBinder<T extends AnalyticsConsentFragment> implements ViewBinder<T> {
    public AnalyticsConsentFragment$$ViewBinder() {
    }

    /**
     * If a button is missing from source, findRequiredView throws with the method name in its
     * message, and binding stops at that button.
     */
    @Override
    public Unbinder bind(Finder finder, final T fragment, Object source) {
        AnalyticsConsentUnbinder<T> unbinder = this.createUnbinder(fragment);
        unbinder.moreInfoButton = (View)finder.findRequiredView(source, R.id.analytics_consent_more_information_button, "method 'onClickMoreInformation'");
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
        // re-enable posted by an earlier click, so a double tap calls the handler only once.
        unbinder.moreInfoButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClickMoreInformation();
            }
        });
        unbinder.allowButton = (View)finder.findRequiredView(source, R.id.analytics_consent_allow_button, "method 'onClickAllowAnalytics'");
        unbinder.allowButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClickAllowAnalytics();
            }
        });
        unbinder.denyButton = (View)finder.findRequiredView(source, R.id.analytics_consent_deny_button, "method 'onClickDenyAnalytics'");
        unbinder.denyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClickDenyAnalytics();
            }
        });
        return unbinder;
    }

    protected AnalyticsConsentUnbinder<T> createUnbinder(T fragment) {
        return new AnalyticsConsentUnbinder<>(fragment);
    }

    /**
     * Keeps the button views so unbindViews can reach them; the buttons are stored here and not on
     * the fragment.
     */
    protected static class AnalyticsConsentUnbinder<T extends AnalyticsConsentFragment> implements Unbinder {
        private T target;
        View moreInfoButton;
        View allowButton;
        View denyButton;

        protected AnalyticsConsentUnbinder(T target) {
            this.target = target;
        }

        protected void unbindViews(T fragment) {
            this.moreInfoButton.setOnClickListener(null);
            this.allowButton.setOnClickListener(null);
            this.denyButton.setOnClickListener(null);
        }

        /**
         * A second call throws IllegalStateException because target is cleared after the first.
         * The listeners are removed before target is cleared.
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
