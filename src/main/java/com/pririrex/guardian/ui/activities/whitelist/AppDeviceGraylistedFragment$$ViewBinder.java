/*
 * ButterKnife view binder for AppDeviceGraylistedFragment. It binds the warning text view and
 * wires the continue button to graylistContinueClicked, on top of whatever the BlurFragment binder
 * binds. The returned unbinder remembers the button so unbinding can detach its listener and clear
 * the fragment's field.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.blur.BlurFragment$$ViewBinder;

public class AppDeviceGraylistedFragment$$ViewBinder<T extends AppDeviceGraylistedFragment> extends BlurFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The cast relies on the base bind returning the object made by createUnbinder below,
        // which is a GraylistedViewUnbinder.
        GraylistedViewUnbinder unbinder = (GraylistedViewUnbinder) super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id, so the
        // fragment's layout must contain both views.
        view = finder.findRequiredView(source, R.id.appUsableMessageTextView, "field 'useAppWarningText'");
        target.useAppWarningText = finder.castView(view, R.id.appUsableMessageTextView, "field 'useAppWarningText'");
        view = finder.findRequiredView(source, R.id.graylist_device_continue, "method 'graylistContinueClicked'");
        unbinder.continueView = view;
        // The debouncing listener drops taps that arrive before an earlier tap has been handled,
        // so a double tap does not open the landing activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.graylistContinueClicked();
            }
        });
        return unbinder;
    }

    @Override
    protected GraylistedViewUnbinder<T> createUnbinder(T target) {
        return new GraylistedViewUnbinder<>(target);
    }

    /**
     * Keeps the continue view so the click listener can be removed later, which releases the
     * anonymous listener's reference to the fragment.
     */
    protected static class GraylistedViewUnbinder<T extends AppDeviceGraylistedFragment> extends BindingUnbinder<T> {
        View continueView;

        protected GraylistedViewUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbindFields(T target) {
            // Base fields are unbound first, then this binder's own field and listener.
            super.unbindFields(target);
            target.useAppWarningText = null;
            continueView.setOnClickListener(null);
        }
    }
}
