/*
 * Binds the title and text TextViews of a SystemNotificationTitleTimeDescription by view id. It
 * returns an unbinder that sets both fields back to null.
 */
package com.pririrex.guardian.ui.activities.alert.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class SystemNotificationTitleTimeDescription$$ViewBinder<T extends SystemNotificationTitleTimeDescription> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is missing from the source, so the layout must contain
    // both views before bind runs.
    target.system_notification_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.system_notification_title, "field 'system_notification_title'"), R.id.system_notification_title, "field 'system_notification_title'");
    target.system_notification_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.system_notification_text, "field 'system_notification_text'"), R.id.system_notification_text, "field 'system_notification_text'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears further fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends SystemNotificationTitleTimeDescription> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // An unbinder works only once: after clearing, target is null and a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the reference lets the target be garbage-collected even if the unbinder is kept.
      target = null;
    }

    protected void clearViews(T target) {
      target.system_notification_title = null;
      target.system_notification_text = null;
    }
  }
}
