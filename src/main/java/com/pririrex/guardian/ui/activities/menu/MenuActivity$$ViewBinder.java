/*
 * Connects MenuActivity to its layout. bind looks up each view by id in source, casts it to the
 * field's type and stores it on the target, then attaches click listeners that call the target's
 * menu methods. The six clickable views are kept in the returned unbinder. Its unbind detaches
 * their listeners and nulls the target's view fields, and it may be called only once.
 */
package com.pririrex.guardian.ui.activities.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.icons.sensor.SensorBatteryView;
import com.pririrex.guardian.ui.common.icons.sensor.SensorLifeView;
import com.pririrex.guardian.ui.common.icons.sensor.TransmitterConnectionView;

public class MenuActivity$$ViewBinder<T extends MenuActivity> implements ViewBinder<T> {
    /**
     * Each description string is used only in the IllegalStateException that findRequiredView or
     * castView raises when the id is missing or its view has another type.
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view = (View) finder.findRequiredView(source, R.id.transmitterConnection, "field 'transmitterConnectionView'");
        target.transmitterConnectionView = (TransmitterConnectionView) finder.castView(view, R.id.transmitterConnection, "field 'transmitterConnectionView'");
        view = (View) finder.findRequiredView(source, R.id.transmitterConnectionStatusText, "field 'transmitterConnectionStatusText'");
        target.transmitterConnectionStatusText = (TextView) finder.castView(view, R.id.transmitterConnectionStatusText, "field 'transmitterConnectionStatusText'");
        view = (View) finder.findRequiredView(source, R.id.batteryIndicatorView, "field 'batteryIndicatorView'");
        target.batteryIndicatorView = (SensorBatteryView) finder.castView(view, R.id.batteryIndicatorView, "field 'batteryIndicatorView'");
        view = (View) finder.findRequiredView(source, R.id.batteryLevel, "field 'batteryLevelTextView'");
        target.batteryLevelTextView = (TextView) finder.castView(view, R.id.batteryLevel, "field 'batteryLevelTextView'");
        view = (View) finder.findRequiredView(source, R.id.menuSensorLife, "field 'sensorLifeView'");
        target.sensorLifeView = (SensorLifeView) finder.castView(view, R.id.menuSensorLife, "field 'sensorLifeView'");
        view = (View) finder.findRequiredView(source, R.id.menuSensorLifeStatus, "field 'sensorLifeStatusTextView'");
        target.sensorLifeStatusTextView = (TextView) finder.castView(view, R.id.menuSensorLifeStatus, "field 'sensorLifeStatusTextView'");
        // menu_close is both a field and a click target, so it is cast for closeButton and also
        // kept as closeView for unbinding.
        view = (View) finder.findRequiredView(source, R.id.menu_close, "field 'closeButton' and method 'onCloseMenuClick'");
        target.closeButton = (ImageView) finder.castView(view, R.id.menu_close, "field 'closeButton'");
        unbinder.closeView = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable step it posts has
        // run, so a quick double tap calls the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseMenuClick();
            }
        });
        // The views from here on have only click methods and no field on the target, so the
        // unbinder holds the only reference needed to detach them.
        view = (View) finder.findRequiredView(source, R.id.menu_logbook, "method 'startLogbook'");
        unbinder.logbookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startLogbook();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_alertSettings, "method 'startAlertSettings'");
        unbinder.alertSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startAlertSettings();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_syncSyvador, "method 'startSyvaDorSync'");
        unbinder.syncSyvadorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startSyvaDorSync();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_sensorSettings, "method 'startSensorSetup'");
        unbinder.sensorSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startSensorSetup();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_About, "method 'startAbout'");
        unbinder.aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startAbout();
            }
        });
        return unbinder;
    }

    /**
     * Protected hook: a subclass can return its own ViewUnbinder whose unbindViews clears extra
     * bindings.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds the target until unbind. Its view fields are package-private so bind can fill them
     * directly.
     */
    protected static class ViewUnbinder<T extends MenuActivity> implements Unbinder {
        View aboutView;
        View alertSettingsView;
        View closeView;
        View logbookView;
        View sensorSettingsView;
        View syncSyvadorView;
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Relies on bind having set all six view fields. bind returns the unbinder only after
         * assigning every one of them, so none is null here.
         */
        protected void unbindViews(T target) {
            target.transmitterConnectionView = null;
            target.transmitterConnectionStatusText = null;
            target.batteryIndicatorView = null;
            target.batteryLevelTextView = null;
            target.sensorLifeView = null;
            target.sensorLifeStatusTextView = null;
            this.closeView.setOnClickListener(null);
            target.closeButton = null;
            this.logbookView.setOnClickListener(null);
            this.alertSettingsView.setOnClickListener(null);
            this.syncSyvadorView.setOnClickListener(null);
            this.sensorSettingsView.setOnClickListener(null);
            this.aboutView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(this.target);
            this.target = null;
        }
    }
}
