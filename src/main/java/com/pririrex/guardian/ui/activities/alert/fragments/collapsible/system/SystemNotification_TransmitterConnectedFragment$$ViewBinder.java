/*
 * Binds and releases the four views of SystemNotification_TransmitterConnectedFragment, layered on
 * CollapsibleFragment$$ViewBinder. bind calls the superclass first and casts the returned unbinder
 * to this class's own type. It then looks up the radio group, the OK container, the OK label and
 * the reconnect radio button by id. The unbinder nulls the same four fields after the superclass
 * has cleared its own.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment$$ViewBinder;

public class SystemNotification_TransmitterConnectedFragment$$ViewBinder<T extends SystemNotification_TransmitterConnectedFragment>
        extends CollapsibleFragment$$ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast requires super.bind to return the object built by createUnbinder below.
        TransmitterConnectedFragmentUnbinder unbinder = (TransmitterConnectedFragmentUnbinder) super.bind(finder,
                target, source);

        // Field view
        target.groupLayout = finder.castView((View) finder.findRequiredView(source, R.id.sensorParent,
                "field 'groupLayout'"), R.id.sensorParent, "field 'groupLayout'");

        // okButtonView is declared as a plain View, so no castView step is needed; the other three
        // fields are cast to their declared widget types.
        target.okButtonView = (View) finder.findRequiredView(source, R.id.system_notification_button_ok,
                "field 'okButtonView'");

        target.okButton = finder.castView((View) finder.findRequiredView(source, R.id.buttonOK,
                "field 'okButton'"), R.id.buttonOK, "field 'okButton'");

        target.reconnectSensor = finder.castView(
                (View) finder.findRequiredView(source, R.id.reconnectSensor, "field 'reconnectSensor'"),
                R.id.reconnectSensor, "field 'reconnectSensor'");

        return unbinder;
    }

    @Override
    protected TransmitterConnectedFragmentUnbinder<T> createUnbinder(final T target) {
        return new TransmitterConnectedFragmentUnbinder<>(target);
    }

    protected static class TransmitterConnectedFragmentUnbinder<T extends SystemNotification_TransmitterConnectedFragment>
            extends CollapsibleFragment$$ViewBinder.FragmentUnbinder<T> {

        protected TransmitterConnectedFragmentUnbinder(final T target) {
            super(target);
        }

        @Override
        protected void unbindFields(T target) {
            // Superclass fields are released first, then the four views bound here.
            super.unbindFields(target);
            // Field
            target.groupLayout = null;
            target.okButtonView = null;
            target.okButton = null;
            target.reconnectSensor = null;
        }
    }
}
