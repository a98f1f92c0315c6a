/*
 * Binds the calibration screen's number pad, root layout and next-calibration label onto the
 * activity, after the parent binder has bound the toolbar. On unbind it clears those fields again.
 * The parent's bind gets its unbinder from createUnbinder, and this class overrides that method,
 * so the unbinder returned is the subclass type. Its clearFields chains to the parent's, so the
 * toolbar is cleared as well.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.event.EventNumberInputView;

public class SettingsCalibrationActivity$$ViewBinder<T extends SettingsCalibrationActivity> extends SettingsEventActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds only because super.bind builds the unbinder through the createUnbinder
    // override below.
    SettingsCalibrationActivityUnbinder<T> unbinder = (SettingsCalibrationActivityUnbinder<T>) super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the layout has no view with this id, and the quoted string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.calibrationEventNumberInput, "field 'numPad'");
    target.numPad = finder.castView(view, R.id.calibrationEventNumberInput, "field 'numPad'");
    view = finder.findRequiredView(source, R.id.settingsCalibration, "field 'parent'");
    target.parent = finder.castView(view, R.id.settingsCalibration, "field 'parent'");
    view = finder.findRequiredView(source, R.id.nextCalibrationLabel, "field 'nextCalibrationLabel'");
    target.nextCalibrationLabel = finder.castView(view, R.id.nextCalibrationLabel, "field 'nextCalibrationLabel'");
    return unbinder;
  }

  @Override protected SettingsCalibrationActivityUnbinder<T> createUnbinder(T target) {
    return new SettingsCalibrationActivityUnbinder<>(target);
  }

  protected static class SettingsCalibrationActivityUnbinder<T extends SettingsCalibrationActivity> extends SettingsEventActivityUnbinder<T> {
    protected SettingsCalibrationActivityUnbinder(T target) {
      super(target);
    }

    /**
     * The parent's clearFields runs first and clears the toolbar; the three fields bound here are
     * cleared after it.
     */
    @Override protected void clearFields(T target) {
      super.clearFields(target);
      target.numPad = null;
      target.parent = null;
      target.nextCalibrationLabel = null;
    }
  }
}
