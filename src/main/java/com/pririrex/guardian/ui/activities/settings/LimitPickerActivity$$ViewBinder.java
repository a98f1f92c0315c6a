/*
 * Binds the toolbar, header text and limit picker of LimitPickerActivity from its view hierarchy
 * and returns an unbinder that nulls the same three fields. findRequiredView throws when an id is
 * missing, so the layout must contain all three. createUnbinder and clearFields are protected
 * hooks, so a subclass binder can add its own fields the same way the fragment binders in this
 * package do.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class LimitPickerActivity$$ViewBinder<T extends LimitPickerActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		// The unbinder is created before any lookup, through a hook a subclass binder can
		// override.
		LimitPickerUnbinder<T> unbinder = createUnbinder(target);

		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.header, "field 'header'");
		target.header = finder.castView(view, R.id.header, "field 'header'");
		view = finder.findRequiredView(source, R.id.limit_picker, "field 'limitPickerView'");
		target.limitPickerView = finder.castView(view, R.id.limit_picker, "field 'limitPickerView'");
		return unbinder;
	}

    protected LimitPickerUnbinder<T> createUnbinder(T target) {
		return new LimitPickerUnbinder<>(target);
	}

	protected static class LimitPickerUnbinder<T extends LimitPickerActivity> implements Unbinder {
		private T target;

		protected LimitPickerUnbinder(T target) {
			this.target = target;
		}

		/**
		 * A second call throws IllegalStateException, because the first call drops the target
		 * reference.
		 */
		@Override public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearFields(target);
			target = null;
		}

		protected void clearFields(T target) {
			target.toolbar = null;
			target.header = null;
			target.limitPickerView = null;
		}
	}
}
