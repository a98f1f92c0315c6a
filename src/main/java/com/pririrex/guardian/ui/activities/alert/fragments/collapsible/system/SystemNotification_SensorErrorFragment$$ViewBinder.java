/*
 * Binds and releases the two TextViews of SystemNotification_SensorErrorFragment on top of
 * CollapsibleFragment$$ViewBinder. bind runs the superclass binding first, then looks up the title
 * and text views by id. The matching unbinder nulls the same two fields once the superclass has
 * cleared its own.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment$$ViewBinder;

public class SystemNotification_SensorErrorFragment$$ViewBinder<T extends SystemNotification_SensorErrorFragment>
        extends CollapsibleFragment$$ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast holds only if super.bind returns the instance built by createUnbinder below;
        // any other type throws ClassCastException.
        SensorErrorFragmentUnbinder unbinder = (SensorErrorFragmentUnbinder) super.bind(finder, target, source);

        // Field view
        target.notificationTitle = finder
                .castView((View) finder.findRequiredView(source, R.id.system_notification_title,
                        "field 'notificationTitle'"), R.id.system_notification_title,
                        "field 'notificationTitle'");

        // findRequiredView fails if the id is missing from the view, and the field-name string
        // labels that error.
        target.notificationText = finder
                .castView((View) finder.findRequiredView(source, R.id.system_notification_text,
                        "field 'notificationText'"), R.id.system_notification_text, "field 'notificationText'");

        return unbinder;
    }

    @Override
    protected SensorErrorFragmentUnbinder<T> createUnbinder(final T target) {
        return new SensorErrorFragmentUnbinder<>(target);
    }

    protected static class SensorErrorFragmentUnbinder<T extends SystemNotification_SensorErrorFragment>
            extends CollapsibleFragment$$ViewBinder.FragmentUnbinder<T> {

        protected SensorErrorFragmentUnbinder(final T target) {
            super(target);
        }

        @Override
        protected void unbindFields(T target) {
            // Superclass fields are released before this subclass's two views.
            super.unbindFields(target);
            // Field
            target.notificationTitle = null;
            target.notificationText = null;
        }
    }
}
