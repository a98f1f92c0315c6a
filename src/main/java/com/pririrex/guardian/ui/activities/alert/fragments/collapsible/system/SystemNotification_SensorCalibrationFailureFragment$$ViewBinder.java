/*
 * Binds and releases the two TextViews of SystemNotification_SensorCalibrationFailureFragment on
 * top of the binding done by CollapsibleFragment$$ViewBinder. bind first lets the superclass bind
 * its fields and return an unbinder. It then looks up the title and text views by id. The matching
 * unbinder nulls those same two fields after the superclass has cleared its own.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment$$ViewBinder;

public class SystemNotification_SensorCalibrationFailureFragment$$ViewBinder<T extends SystemNotification_SensorCalibrationFailureFragment>
        extends CollapsibleFragment$$ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast requires super.bind to return the object built by createUnbinder below; any
        // other unbinder type throws ClassCastException here.
        SensorCalibrationFailureFragmentUnbinder unbinder = (SensorCalibrationFailureFragmentUnbinder) super.bind(
                finder, target, source);

        // Field view
        target.notificationTitle = finder
                .castView((View) finder.findRequiredView(source, R.id.system_notification_title,
                        "field 'notificationTitle'"), R.id.system_notification_title,
                        "field 'notificationTitle'");

        // findRequiredView fails when the id is absent from the inflated view, and the field-name
        // string goes into that error message.
        target.notificationText = finder
                .castView((View) finder.findRequiredView(source, R.id.system_notification_text,
                        "field 'notificationText'"), R.id.system_notification_text, "field 'notificationText'");

        return unbinder;
    }

    @Override
    protected SensorCalibrationFailureFragmentUnbinder<T> createUnbinder(final T target) {
        return new SensorCalibrationFailureFragmentUnbinder<>(target);
    }

    protected static class SensorCalibrationFailureFragmentUnbinder<T extends SystemNotification_SensorCalibrationFailureFragment>
            extends CollapsibleFragment$$ViewBinder.FragmentUnbinder<T> {

        protected SensorCalibrationFailureFragmentUnbinder(final T target) {
            super(target);
        }

        @Override
        protected void unbindFields(T target) {
            // Superclass fields are cleared first, then this subclass's two views.
            super.unbindFields(target);
            // Field
            target.notificationTitle = null;
            target.notificationText = null;
        }
    }
}
