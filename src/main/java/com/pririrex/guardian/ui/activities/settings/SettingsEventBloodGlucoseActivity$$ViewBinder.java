/*
 * Binds the blood glucose screen's number pad, date-time picker, root layout and calibration text
 * view, after the base binder has bound the toolbar. Its unbinder nulls those four fields and
 * then, through the parent, the toolbar. The overridden createUnbinder is what super.bind calls,
 * which makes the cast to this binder's unbinder type valid.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.event.EventNumberInputView;
import com.pririrex.guardian.ui.common.wheel.DateTimePickerView;

public class SettingsEventBloodGlucoseActivity$$ViewBinder<T extends SettingsEventBloodGlucoseActivity> extends SettingsEventActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    SettingsEventBloodGlucoseActivityUnbinder<T> unbinder = (SettingsEventBloodGlucoseActivityUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bloodGlucoseEventNumberInput, "field 'numPad'");
    target.numPad = finder.castView(view, R.id.bloodGlucoseEventNumberInput, "field 'numPad'");
    view = finder.findRequiredView(source, R.id.dateTimePickerView, "field 'dateTimePickerView'");
    target.dateTimePickerView = finder.castView(view, R.id.dateTimePickerView, "field 'dateTimePickerView'");
    view = finder.findRequiredView(source, R.id.settingsEventBloodGlucoseLayout, "field 'parent'");
    target.parent = finder.castView(view, R.id.settingsEventBloodGlucoseLayout, "field 'parent'");
    // The field nextCalibrationTextView is bound from the layout id nextCalibrationLabel, and the
    // error text uses the field name, not the id.
    view = finder.findRequiredView(source, R.id.nextCalibrationLabel, "field 'nextCalibrationTextView'");
    target.nextCalibrationTextView = finder.castView(view, R.id.nextCalibrationLabel, "field 'nextCalibrationTextView'");
    return unbinder;
  }

  @Override protected SettingsEventBloodGlucoseActivityUnbinder<T> createUnbinder(T target) {
    return new SettingsEventBloodGlucoseActivityUnbinder<>(target);
  }

  protected static class SettingsEventBloodGlucoseActivityUnbinder<T extends SettingsEventBloodGlucoseActivity> extends SettingsEventActivityUnbinder<T> {
    protected SettingsEventBloodGlucoseActivityUnbinder(T target) {
      super(target);
    }

    /**
     * The parent clears the toolbar first, then this override clears the four fields bound here.
     */
    @Override protected void clearFields(T target) {
      super.clearFields(target);
      target.numPad = null;
      target.dateTimePickerView = null;
      target.parent = null;
      target.nextCalibrationTextView = null;
    }
  }
}
