/*
 * Wires the single notification button of the startup notification layout to
 * onClickStartupNotificationButton for ButterKnife. bind stores the button in the unbinder and
 * attaches a debounced listener that calls the fragment. unbind removes that listener and refuses
 * a second call.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class BaseStartupWizardNotificationFragment$$ViewBinder<T extends BaseStartupWizardNotificationFragment> implements ViewBinder<T> {

    public BaseStartupWizardNotificationFragment$$ViewBinder() {
    }

    /**
     * T may be any subclass of the abstract fragment, so one binder serves all of them. A missing
     * button makes findRequiredView throw.
     */
    @Override
    public Unbinder bind(Finder finder, final T fragment, Object source) {
        NotificationUnbinder<T> unbinder = this.createUnbinder(fragment);
        unbinder.notificationButton = (View)finder.findRequiredView(source, R.id.startupNotificationButton, "method 'onClickStartupNotificationButton'");
        // The anonymous listener captures fragment and holds it until unbindViews replaces the
        // listener with null.
        unbinder.notificationButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClickStartupNotificationButton();
            }
        });
        return unbinder;
    }

    protected NotificationUnbinder<T> createUnbinder(T fragment) {
        return new NotificationUnbinder<>(fragment);
    }

    protected static class NotificationUnbinder<T extends BaseStartupWizardNotificationFragment> implements Unbinder {
        private T target;
        View notificationButton;

        protected NotificationUnbinder(T target) {
            this.target = target;
        }

        protected void unbindViews(T fragment) {
            this.notificationButton.setOnClickListener(null);
        }

        /**
         * Clearing target after unbindViews makes a repeat call throw IllegalStateException
         * instead of removing the listener again.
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
