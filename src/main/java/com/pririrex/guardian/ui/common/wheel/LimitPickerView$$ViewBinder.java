/*
 * Connects a LimitPickerView's wheelView field to the view with id limit_value_picker in the
 * inflated layout, and binding fails if that view is absent. The returned unbinder clears that
 * field once. A second unbind throws because its stored target has been nulled.
 */
package com.pririrex.guardian.ui.common.wheel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class LimitPickerView$$ViewBinder<T extends LimitPickerView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.limit_value_picker, "field 'wheelView'");
    target.wheelView = finder.castView(view, R.id.limit_value_picker, "field 'wheelView'");
    return unbinder;
  }

  /**
   * Override point for a subclass unbinder that clears more fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends LimitPickerView> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    protected void clearViews(T target) {
      target.wheelView = null;
    }
  }
}
