/*
 * Binds the do-not-disturb permission button to onClickCheckDnDPermission for ButterKnife. bind
 * finds the button, stores it in the unbinder and sets a debounced listener that calls the
 * fragment. unbind clears that listener and can be called only once.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class StartupDoNotDisturbFragment$$ViewBinder<T extends StartupDoNotDisturbFragment> implements ViewBinder<T> {

    public StartupDoNotDisturbFragment$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, final T fragment, Object source) {
        DoNotDisturbUnbinder<T> unbinder = this.createUnbinder(fragment);
        // findRequiredView throws if do_not_disturb_check_permission is absent from source, so the
        // layout must contain it.
        unbinder.checkPermissionButton = (View)finder.findRequiredView(source, R.id.do_not_disturb_check_permission, "method 'onClickCheckDnDPermission'");
        unbinder.checkPermissionButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClickCheckDnDPermission();
            }
        });
        return unbinder;
    }

    protected DoNotDisturbUnbinder<T> createUnbinder(T fragment) {
        return new DoNotDisturbUnbinder<>(fragment);
    }

    /**
     * Holds target only to guard unbind; unbindViews works on the stored button, not on the
     * fragment.
     */
    protected static class DoNotDisturbUnbinder<T extends StartupDoNotDisturbFragment> implements Unbinder {
        private T target;
        View checkPermissionButton;

        protected DoNotDisturbUnbinder(T target) {
            this.target = target;
        }

        protected void unbindViews(T fragment) {
            this.checkPermissionButton.setOnClickListener(null);
        }

        /**
         * The check on target makes a second unbind fail with IllegalStateException instead of
         * clearing the listener twice.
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
