/*
 * Connects a DateTimePickerView to the four wheels in its inflated layout by resource id and casts
 * each one to its field's type. It uses findRequiredView, so binding fails if any of the four is
 * absent. The returned unbinder holds the target and, on unbind, nulls the same four fields. A
 * second unbind throws because the stored target is cleared after the first.
 */
package com.pririrex.guardian.ui.common.wheel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class DateTimePickerView$$ViewBinder<T extends DateTimePickerView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.dateView, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.dateView, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.hourView, "field 'hourView'");
    target.hourView = finder.castView(view, R.id.hourView, "field 'hourView'");
    view = finder.findRequiredView(source, R.id.minuteView, "field 'minuteView'");
    target.minuteView = finder.castView(view, R.id.minuteView, "field 'minuteView'");
    view = finder.findRequiredView(source, R.id.amPmView, "field 'amPmView'");
    target.amPmView = finder.castView(view, R.id.amPmView, "field 'amPmView'");
    return unbinder;
  }

  /**
   * Subclass hook: bind gets its unbinder only from here, so an override can return a ViewUnbinder
   * that clears extra fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends DateTimePickerView> implements Unbinder {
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

    /**
     * Nulls exactly the fields bind assigned, so the view drops its wheel references after unbind.
     */
    protected void clearViews(T target) {
      target.dateView = null;
      target.hourView = null;
      target.minuteView = null;
      target.amPmView = null;
    }
  }
}
