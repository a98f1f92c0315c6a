/*
 * Binds the eight snooze-time views (a row root, value text, picker container and wheel for each
 * of the high-rise and low-fall rows) onto the fragment's fields, after the parent binder has
 * bound the toolbar. The parent's bind creates the unbinder through createUnbinder, which this
 * class overrides to return a SnoozeTimeUnbinder. On unbind, clearFields first lets the parent
 * clear the toolbar and then nulls the eight fields bound here.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;

public class AlertSettingsSnoozeTimeFragment$$ViewBinder<T extends AlertSettingsSnoozeTimeFragment> extends AlertSettingsSubFragment$$ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		// The parent binds the toolbar and builds its unbinder through the overridden
		// createUnbinder, so the returned object really is a SnoozeTimeUnbinder and the cast on
		// the next line succeeds.
		Unbinder superUnbinder = super.bind(finder, target, source);
		SnoozeTimeUnbinder<T> unbinder = (SnoozeTimeUnbinder<T>)superUnbinder;

		View view;
		// findRequiredView throws if the layout lacks the id, and the quoted field name goes into
		// that error; castView then converts the view to the field's declared type.
		view = finder.findRequiredView(source, R.id.alertSettings_snoozeTime_highrise_root, "field 'highRiseRoot'");
		target.highRiseRoot = finder.castView(view, R.id.alertSettings_snoozeTime_highrise_root, "field 'highRiseRoot'");
		view = finder.findRequiredView(source, R.id.alertSettings_snoozeTime_highrise_value, "field 'highRiseValue'");
		target.highRiseValue = finder.castView(view, R.id.alertSettings_snoozeTime_highrise_value, "field 'highRiseValue'");
		view = finder.findRequiredView(source, R.id.alertSettings_snoozeTime_highrise_picker_root, "field 'highRisePickerRoot'");
		target.highRisePickerRoot = finder.castView(view, R.id.alertSettings_snoozeTime_highrise_picker_root, "field 'highRisePickerRoot'");
		view = finder.findRequiredView(source, R.id.alertSettings_snoozeTime_highrise_picker, "field 'highRisePicker'");
		target.highRisePicker = finder.castView(view, R.id.alertSettings_snoozeTime_highrise_picker, "field 'highRisePicker'");
		view = finder.findRequiredView(source, R.id.alertSettings_snoozeTime_lowfall_root, "field 'lowFallRoot'");
		target.lowFallRoot = finder.castView(view, R.id.alertSettings_snoozeTime_lowfall_root, "field 'lowFallRoot'");
		view = finder.findRequiredView(source, R.id.alertSettings_snoozeTime_lowfall_value, "field 'lowFallValue'");
		target.lowFallValue = finder.castView(view, R.id.alertSettings_snoozeTime_lowfall_value, "field 'lowFallValue'");
		view = finder.findRequiredView(source, R.id.alertSettings_snoozeTime_lowfall_picker_root, "field 'lowFallPickerRoot'");
		target.lowFallPickerRoot = finder.castView(view, R.id.alertSettings_snoozeTime_lowfall_picker_root, "field 'lowFallPickerRoot'");
		view = finder.findRequiredView(source, R.id.alertSettings_snoozeTime_lowfall_picker, "field 'lowFallPicker'");
		target.lowFallPicker = finder.castView(view, R.id.alertSettings_snoozeTime_lowfall_picker, "field 'lowFallPicker'");
		return unbinder;
	}

	/**
	 * Hook called by the parent's bind, so one unbinder instance covers both the toolbar and this
	 * fragment's fields.
	 */
	@Override
    protected SnoozeTimeUnbinder<T> createUnbinder(T target) {
		return new SnoozeTimeUnbinder<>(target);
	}

	protected static class SnoozeTimeUnbinder<T extends AlertSettingsSnoozeTimeFragment> extends SubFragmentUnbinder<T> {
		protected SnoozeTimeUnbinder(T target) {
			super(target);
		}

		/**
		 * The parent is cleared first, then this subclass's fields, mirroring the order in which
		 * bind assigned them.
		 */
		@Override protected void clearFields(T target) {
			super.clearFields(target);
			
			target.highRiseRoot = null;
			target.highRiseValue = null;
			target.highRisePickerRoot = null;
			target.highRisePicker = null;
			target.lowFallRoot = null;
			target.lowFallValue = null;
			target.lowFallPickerRoot = null;
			target.lowFallPicker = null;
		}
	}
}
