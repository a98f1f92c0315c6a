/*
 * Adds a title and a text view to the collapsible fragment binding for the device battery card.
 * bind lets the parent binder bind its views and create the unbinder, then binds both fields.
 * Unbinding clears both after the parent fields.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment$$ViewBinder;

public class SystemNotification_PDDBatteryLowFragment$$ViewBinder<T extends SystemNotification_PDDBatteryLowFragment> extends CollapsibleFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The cast relies on the parent's bind returning the unbinder made by the createUnbinder
        // override below.
        ViewUnbinder<T> unbinder = (ViewUnbinder<T>) super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.system_notification_title, "field 'notificationTitle'");
        target.notificationTitle = (TextView) finder.castView(view, R.id.system_notification_title, "field 'notificationTitle'");
        view = finder.findRequiredView(source, R.id.system_notification_text, "field 'notificationText'");
        target.notificationText = (TextView) finder.castView(view, R.id.system_notification_text, "field 'notificationText'");
        return unbinder;
    }

    @Override
    protected SystemNotification_PDDBatteryLowFragment$$ViewBinder.ViewUnbinder<T> createUnbinder(
            T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends SystemNotification_PDDBatteryLowFragment> extends FragmentUnbinder<T> {
        protected ViewUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbindFields(T target) {
            // Parent fields are cleared first, then both of this fragment's text views.
            super.unbindFields(target);
            target.notificationTitle = null;
            target.notificationText = null;
        }
    }
}
