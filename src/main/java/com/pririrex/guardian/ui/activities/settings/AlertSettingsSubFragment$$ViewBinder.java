/*
 * Binds the toolbar that every alert-settings sub-fragment has and returns an unbinder that clears
 * it again. createUnbinder and clearFields are the hooks a subclass binder overrides to add its
 * own fields, which is why such a binder calls super.bind first and casts the result.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class AlertSettingsSubFragment$$ViewBinder<T extends AlertSettingsSubFragment> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		// The unbinder comes from an overridable hook, so a subclass binder gets its own unbinder
		// type out of this same call.
		SubFragmentUnbinder<T> unbinder = createUnbinder(target);

		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		return unbinder;
	}

    protected SubFragmentUnbinder<T> createUnbinder(T target) {
		return new SubFragmentUnbinder<>(target);
	}

	protected static class SubFragmentUnbinder<T extends AlertSettingsSubFragment> implements Unbinder {
		private T target;

		protected SubFragmentUnbinder(T target) {
			this.target = target;
		}

		/**
		 * Works once: the first call clears the fields and drops the target, and any second call
		 * throws IllegalStateException.
		 */
		@Override public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearFields(target);
			target = null;
		}

		protected void clearFields(T target) {
			target.toolbar = null;
		}
	}
}
