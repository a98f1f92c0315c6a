/*
 * Butter Knife binder for SensorSetupActivity. bind looks up five required views into the
 * activity's fields, attaches debounced click listeners to the pair-transmitter and units buttons,
 * and returns an unbinder that keeps those two button views. Calling unbind once nulls the fields
 * and removes both listeners; a second call throws IllegalStateException.
 */
package com.pririrex.guardian.ui.activities.sensorsetup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class SensorSetupActivity$$ViewBinder<T extends SensorSetupActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before the lookups so the button views can be stored on it as
        // they are found.
        SensorSetupActivity$$ViewBinder.ViewUnbinder<T> unbinder =
                this.createUnbinder(target);
        // findRequiredView throws when the id is missing from the layout, naming the field or
        // method from the quoted description; castView then casts the view to the field's type.
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar,
                "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.unitsListLayout = finder.castView(finder.findRequiredView(source,
                R.id.sensorsetup_units_list_layout, "field 'unitsListLayout'"),
                R.id.sensorsetup_units_list_layout, "field 'unitsListLayout'");
        target.timeLastStarted = finder.castView(finder.findRequiredView(source,
                R.id.sensorsetup_time_last_started, "field 'timeLastStarted'"),
                R.id.sensorsetup_time_last_started, "field 'timeLastStarted'");
        target.transmitterId = finder.castView(finder.findRequiredView(source,
                R.id.sensorsetup_transmitter_id, "field 'transmitterId'"),
                R.id.sensorsetup_transmitter_id, "field 'transmitterId'");
        target.unitsSubtitle = finder.castView(finder.findRequiredView(source,
                R.id.sensor_setup_units_subtitle, "field 'unitsSubtitle'"),
                R.id.sensor_setup_units_subtitle, "field 'unitsSubtitle'");
        unbinder.pairTransmitterButton = finder.findRequiredView(source,
                R.id.sensor_setup_pair_transmitter,
                "method \'onClickPairTransmitter\'");
        // The listener is debounced, so rapid repeated taps do not run the handler again and
        // again; it calls back into target.
        unbinder.pairTransmitterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPairTransmitter();
            }
        });
        unbinder.unitsButton = finder.findRequiredView(source, R.id.sensor_setup_units,
                "method \'onClickUnits\'");
        unbinder.unitsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUnits();
            }
        });
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends SensorSetupActivity> implements
            Unbinder {
        /**
         * Cleared by unbind; null marks the bindings as already released.
         */
        private T target;

        View pairTransmitterButton;

        View unitsButton;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if(this.target != null) {
                this.releaseViews(this.target);
                this.target = null;
            } else {
                throw new IllegalStateException("Bindings already cleared.");
            }
        }

        /**
         * Listeners are removed as well as fields nulled, because each anonymous listener holds a
         * reference to the activity through target.
         */
        protected void releaseViews(T target) {
            target.toolbar = null;
            target.unitsListLayout = null;
            target.timeLastStarted = null;
            target.transmitterId = null;
            target.unitsSubtitle = null;
            this.pairTransmitterButton.setOnClickListener(null);
            this.unitsButton.setOnClickListener(null);
        }
    }
}
