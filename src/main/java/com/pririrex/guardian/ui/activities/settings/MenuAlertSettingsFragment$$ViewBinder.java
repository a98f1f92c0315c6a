/*
 * Connects MenuAlertSettingsFragment to its layout through ButterKnife. bind looks up each
 * required view in source by id, casts it to the type of the matching fragment field and assigns
 * it. It then attaches a debounced click listener to each of six row views, and each listener
 * forwards to the fragment's matching handler. Those row views are held by the FragmentUnbinder
 * that bind returns, not by the fragment, so that unbind can later null the fragment's view fields
 * and detach every listener. bind must run before fragment code touches the fields, and unbind may
 * succeed only once afterwards.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class MenuAlertSettingsFragment$$ViewBinder<T extends MenuAlertSettingsFragment> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The unbinder is created first so each clickable view can be stored in it as soon as it
		// is found. The listeners capture target, so a view that keeps its listener also keeps the
		// fragment reachable.
		MenuAlertSettingsFragment$$ViewBinder.FragmentUnbinder unbinder = this.createUnbinder(target);
		// findRequiredView throws when the id is absent from source, and castView throws when the
		// view cannot be assigned to the field's type. The quoted description only names the field
		// in that error message.
		target.highAlertSubtitleOne = finder.castView((View)finder.findRequiredView(source, R.id.alert_settings_high_alert_subtitle_first_line, "field 'highAlertSubtitleOne'"), R.id.alert_settings_high_alert_subtitle_first_line, "field 'highAlertSubtitleOne'");
		target.highAlertSubtitleTwo = finder.castView((View)finder.findRequiredView(source, R.id.alert_settings_high_alert_subtitle_second_line, "field 'highAlertSubtitleTwo'"), R.id.alert_settings_high_alert_subtitle_second_line, "field 'highAlertSubtitleTwo'");
		target.lowAlertSubtitleOne = finder.castView((View)finder.findRequiredView(source, R.id.alert_settings_low_alert_subtitle_first_line, "field 'lowAlertSubtitleOne'"), R.id.alert_settings_low_alert_subtitle_first_line, "field 'lowAlertSubtitleOne'");
		target.lowAlertSubtitleTwo = finder.castView((View)finder.findRequiredView(source, R.id.alert_settings_low_alert_subtitle_second_line, "field 'lowAlertSubtitleTwo'"), R.id.alert_settings_low_alert_subtitle_second_line, "field 'lowAlertSubtitleTwo'");
		target.rateAlertSubtitle = finder.castView((View)finder.findRequiredView(source, R.id.alert_settings_rate_alert_subtitle_first_line, "field 'rateAlertSubtitle'"), R.id.alert_settings_rate_alert_subtitle_first_line, "field 'rateAlertSubtitle'");
		target.snoozeAlertSubtitle = finder.castView((View)finder.findRequiredView(source, R.id.alert_settings_snooze_alert_subtitle_first_line, "field 'snoozeAlertSubtitle'"), R.id.alert_settings_snooze_alert_subtitle_first_line, "field 'snoozeAlertSubtitle'");
		target.calibrationSubtitle = finder.castView((View)finder.findRequiredView(source, R.id.alert_settings_calibration_subtitle_first_line, "field 'calibrationSubtitle'"), R.id.alert_settings_calibration_subtitle_first_line, "field 'calibrationSubtitle'");
		target.audioSubtitle = finder.castView((View)finder.findRequiredView(source, R.id.alert_settings_audio_subtitle_first_line, "field 'audioSubtitle'"), R.id.alert_settings_audio_subtitle_first_line, "field 'audioSubtitle'");
		target.toolbar = finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
		target.noteSettingsAlertLowLimitAlertFooter = finder.castView((View)finder.findRequiredView(source, R.id.settingsAlertLowLimitAlertFooter, "field 'noteSettingsAlertLowLimitAlertFooter'"), R.id.settingsAlertLowLimitAlertFooter, "field 'noteSettingsAlertLowLimitAlertFooter'");
		// Clickable rows are looked up but never stored on the fragment, which only receives the
		// callback. DebouncingOnClickListener ignores clicks that arrive while it is disabled, so
		// rapid repeated taps reach the handler once.
		unbinder.highAlertButton = (View)finder.findRequiredView(source, R.id.alert_settings_high_alert, "method \'onHighAlertClicked\'");
		unbinder.highAlertButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onHighAlertClicked();
			}
		});
		unbinder.lowAlertButton = (View)finder.findRequiredView(source, R.id.alert_settings_low_alert, "method \'onLowAlertClicked\'");
		unbinder.lowAlertButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onLowAlertClicked();
			}
		});
		unbinder.rateAlertButton = (View)finder.findRequiredView(source, R.id.alert_settings_rate_alert, "method \'onRateAlertClicked\'");
		unbinder.rateAlertButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onRateAlertClicked();
			}
		});
		unbinder.snoozeButton = (View)finder.findRequiredView(source, R.id.alert_settings_snooze_time, "method \'onSnoozeTimeClicked\'");
		unbinder.snoozeButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onSnoozeTimeClicked();
			}
		});
		unbinder.calibrationButton = (View)finder.findRequiredView(source, R.id.alert_settings_calibration, "method \'onCalibrationReminderClicked\'");
		unbinder.calibrationButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onCalibrationReminderClicked();
			}
		});
		unbinder.audioButton = (View)finder.findRequiredView(source, R.id.alert_settings_audio, "method \'onAudioClicked\'");
		unbinder.audioButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onAudioClicked();
			}
		});
		// The caller must keep this reference, because it is the only holder of the six row views
		// whose listeners unbind has to remove.
		return unbinder;
	}

	/**
	 * bind uses whatever this factory returns, and the generic parameter ties the unbinder to the
	 * same fragment type that it will clear.
	 */
	protected MenuAlertSettingsFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
		return new MenuAlertSettingsFragment$$ViewBinder.FragmentUnbinder<T>(target);
	}

	/**
	 * Holds the fragment until unbind, plus the six clickable row views. The row fields are
	 * package-private so bind can fill them directly.
	 */
	protected static class FragmentUnbinder<T extends MenuAlertSettingsFragment> implements Unbinder {
		private T fragment;
		View highAlertButton;
		View lowAlertButton;
		View rateAlertButton;
		View snoozeButton;
		View calibrationButton;
		View audioButton;

		protected FragmentUnbinder(T fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void unbind() {
			// A null fragment marks this unbinder as already used, so a second unbind fails
			// instead of clearing fields on nothing.
			if(this.fragment == null) {
				throw new IllegalStateException("Bindings already cleared.");
			} else {
				this.clearFields(this.fragment);
				// Dropped after clearing so the unbinder no longer keeps the fragment alive.
				this.fragment = null;
			}
		}

		protected void clearFields(T target) {
			target.highAlertSubtitleOne = null;
			target.highAlertSubtitleTwo = null;
			target.lowAlertSubtitleOne = null;
			target.lowAlertSubtitleTwo = null;
			target.rateAlertSubtitle = null;
			target.snoozeAlertSubtitle = null;
			target.calibrationSubtitle = null;
			target.audioSubtitle = null;
			target.toolbar = null;
			target.noteSettingsAlertLowLimitAlertFooter = null;
			// Setting null detaches each debounced listener, which held a reference to the
			// fragment. These calls rely on bind having set every row view before it returned.
			this.highAlertButton.setOnClickListener(null);
			this.lowAlertButton.setOnClickListener(null);
			this.rateAlertButton.setOnClickListener(null);
			this.snoozeButton.setOnClickListener(null);
			this.calibrationButton.setOnClickListener(null);
			this.audioButton.setOnClickListener(null);
		}
	}
}
