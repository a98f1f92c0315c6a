/*
 * ButterKnife view binder for AppDeviceOSGraylistedFragment. It binds the message text view and
 * routes clicks on the OS continue button to graylistContinueClicked, extending the BlurFragment
 * binder. Its unbinder keeps the button so unbinding can remove the click listener and null the
 * message field.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.blur.BlurFragment$$ViewBinder;

public class AppDeviceOSGraylistedFragment$$ViewBinder<T extends AppDeviceOSGraylistedFragment> extends BlurFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The cast holds only because the base bind is expected to return the
        // OSGraylistedViewUnbinder made by createUnbinder.
        OSGraylistedViewUnbinder unbinder = (OSGraylistedViewUnbinder) super.bind(finder, target, source);
        View view;
        // A missing view id makes findRequiredView fail with the quoted field name in the message.
        view = finder.findRequiredView(source, R.id.appUnavailableMessageTextView, "field 'messageText'");
        target.messageText = finder.castView(view, R.id.appUnavailableMessageTextView, "field 'messageText'");
        view = finder.findRequiredView(source, R.id.graylist_device_os_continue, "method 'graylistContinueClicked'");
        unbinder.continueView = view;
        // The debounced listener ignores repeat taps until the earlier one is handled, preventing
        // duplicate navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.graylistContinueClicked();
            }
        });
        return unbinder;
    }

    @Override
    protected OSGraylistedViewUnbinder<T> createUnbinder(T target) {
        return new OSGraylistedViewUnbinder<>(target);
    }

    /**
     * Holding the continue view lets unbindFields detach the listener, which captures the
     * fragment.
     */
    protected static class OSGraylistedViewUnbinder<T extends AppDeviceOSGraylistedFragment> extends BindingUnbinder<T> {
        View continueView;

        protected OSGraylistedViewUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbindFields(T target) {
            // The parent unbinder clears the base fields before this one clears messageText and
            // the listener.
            super.unbindFields(target);
            target.messageText = null;
            continueView.setOnClickListener(null);
        }
    }
}
