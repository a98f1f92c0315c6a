/*
 * Adds the calibrate-now notification text view to the collapsible fragment binding. bind lets the
 * parent binder bind its views and create the unbinder, then binds this field, and unbinding
 * clears it again.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment$$ViewBinder;

public class SystemNotification_CalibrateNowFragment$$ViewBinder<T extends SystemNotification_CalibrateNowFragment> extends CollapsibleFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The cast relies on the parent's bind returning the unbinder made by the createUnbinder
        // override below.
        ViewUnbinder<T> unbinder = (ViewUnbinder<T>) super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.system_notification_text, "field 'systemNotificationText'");
        target.systemNotificationText = (TextView) finder.castView(view, R.id.system_notification_text, "field 'systemNotificationText'");
        return unbinder;
    }

    @Override
    protected SystemNotification_CalibrateNowFragment$$ViewBinder.ViewUnbinder<T> createUnbinder(
            T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends SystemNotification_CalibrateNowFragment> extends FragmentUnbinder<T> {
        protected ViewUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbindFields(T target) {
            // Parent fields are cleared first, then this fragment's own text view.
            super.unbindFields(target);
            target.systemNotificationText = null;
        }
    }
}
