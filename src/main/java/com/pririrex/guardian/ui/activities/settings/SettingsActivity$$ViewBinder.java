/*
 * Binds SettingsActivity's toolbar field by id through ButterKnife and returns an unbinder that
 * nulls the field again. The toolbar view must exist in source and be a Toolbar, or binding
 * throws.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		SettingsActivity$$ViewBinder.SettingsUnbinder unbinder = this.createUnbinder(target);
		target.toolbar = finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
		return unbinder;
	}

	protected SettingsActivity$$ViewBinder.SettingsUnbinder<T> createUnbinder(T target) {
		return new SettingsActivity$$ViewBinder.SettingsUnbinder<T>(target);
	}

	protected static class SettingsUnbinder<T extends SettingsActivity> implements Unbinder {
		private T activity;

		protected SettingsUnbinder(T activity) {
			this.activity = activity;
		}

		@Override
		public final void unbind() {
			// A null activity means unbind already ran, so a second call throws instead of
			// clearing twice. The reference is dropped after clearing.
			if(this.activity == null) {
				throw new IllegalStateException("Bindings already cleared.");
			} else {
				this.clearFields(this.activity);
				this.activity = null;
			}
		}

		protected void clearFields(T target) {
			target.toolbar = null;
		}
	}
}
