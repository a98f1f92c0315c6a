/*
 * Binds the rooted-device warning fragment's continue button to onRootedDeviceContinueClicked for
 * ButterKnife. Returns an unbinder that later removes the listener.
 */
package com.pririrex.guardian.ui.activities.splash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class SplashScreen_RootedDeviceFragment$$ViewBinder<T extends SplashScreen_RootedDeviceFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T fragment, Object source) {
        RootedDeviceUnbinder<T> unbinder = createUnbinder(fragment);

        View view;

        // findRequiredView throws if the view is not in the layout. The quoted method name only
        // describes the binding in that error.
        view = finder.findRequiredView(source, R.id.rooted_device_continue, "method 'onRootedDeviceContinueClicked'");
        unbinder.continueButton = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks posted before the pending
        // one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onRootedDeviceContinueClicked();
            }
        });

        return unbinder;
    }

    /**
     * Subclasses can override this to supply their own unbinder.
     */
    protected RootedDeviceUnbinder<T> createUnbinder(T bindingTarget) {
        return new RootedDeviceUnbinder<>(bindingTarget);
    }

    protected static class RootedDeviceUnbinder<T extends SplashScreen_RootedDeviceFragment> implements Unbinder {
    
        private T target;
    
        View continueButton;
    
        protected RootedDeviceUnbinder(T target) {
            this.target = target;
        }
    
        protected void clearListeners(T target) {
            continueButton.setOnClickListener(null);
        }
    
        @Override
        public final void unbind() {
            T target = this.target;
    
            // A second unbind throws, because target is set to null after the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
            clearListeners(target);
            this.target = null;
        }
    }
}
