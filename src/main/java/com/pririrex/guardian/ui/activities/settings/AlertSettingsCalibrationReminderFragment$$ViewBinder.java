/*
 * Binds the calibration reminder fragment's five views after the base sub-fragment binding, each
 * by a required id and a checked cast. It returns the unbinder produced by the base bind. Its
 * unbinder clears those five fields after the base fields; no click listeners are attached here,
 * so there is nothing to detach.
 */
package com.pririrex.guardian.ui.activities.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;

public class AlertSettingsCalibrationReminderFragment$$ViewBinder<T extends AlertSettingsCalibrationReminderFragment> extends AlertSettingsSubFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast relies on the base bind returning the unbinder built by createUnbinder below.
    AlertSettingsCalibrationReminderFragment$$ViewBinder.AlertSettingsCalibrationReminderUnbinder<T> unbinder = (AlertSettingsCalibrationReminderFragment$$ViewBinder.AlertSettingsCalibrationReminderUnbinder<T>) super.bind(finder, target, source);
    // A missing id, or a view of the wrong type, fails the bind with the quoted field description.
    target.switchTitle = finder.castView(finder.findRequiredView(source, R.id.alertSettings_calibrationReminder_switch_title, "field 'switchTitle'"), R.id.alertSettings_calibrationReminder_switch_title, "field 'switchTitle'");
    target.reminderSwitch = finder.castView(finder.findRequiredView(source, R.id.alertSettings_calibrationReminder_switch, "field 'reminderSwitch'"), R.id.alertSettings_calibrationReminder_switch, "field 'reminderSwitch'");
    target.pickerRoot = finder.castView(finder.findRequiredView(source, R.id.alertSettings_calibrationReminder_numberPicker_root, "field 'pickerRoot'"), R.id.alertSettings_calibrationReminder_numberPicker_root, "field 'pickerRoot'");
    target.timeBeforeCalibration_Picker = finder.castView(finder.findRequiredView(source, R.id.alertSettings_calibrationReminder_numberPicker, "field 'timeBeforeCalibration_Picker'"), R.id.alertSettings_calibrationReminder_numberPicker, "field 'timeBeforeCalibration_Picker'");
    target.footer = finder.castView(finder.findRequiredView(source, R.id.alertSettings_calibrationReminder_messageFooter, "field 'footer'"), R.id.alertSettings_calibrationReminder_messageFooter, "field 'footer'");
    return unbinder;
  }

  @Override
  protected AlertSettingsCalibrationReminderFragment$$ViewBinder.AlertSettingsCalibrationReminderUnbinder<T> createUnbinder(T target) {
    return new AlertSettingsCalibrationReminderFragment$$ViewBinder.AlertSettingsCalibrationReminderUnbinder<>(target);
  }

  /**
   * Keeps no views of its own; it only adds the five field resets to the base clearing.
   */
  protected static class AlertSettingsCalibrationReminderUnbinder<T extends AlertSettingsCalibrationReminderFragment> extends AlertSettingsSubFragment$$ViewBinder.SubFragmentUnbinder<T> {
    protected AlertSettingsCalibrationReminderUnbinder(T target) {
      super(target);
    }

    @Override
    protected void clearFields(T target) {
      super.clearFields(target);
      target.switchTitle = null;
      target.reminderSwitch = null;
      target.pickerRoot = null;
      target.timeBeforeCalibration_Picker = null;
      target.footer = null;
    }
  }
}
