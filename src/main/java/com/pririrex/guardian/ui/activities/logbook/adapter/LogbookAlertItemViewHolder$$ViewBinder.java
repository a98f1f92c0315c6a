/*
 * Binds the five views of an alert row for ButterKnife. bind looks up each required id in the
 * source, casts it into the matching holder field and returns an unbinder. That unbinder's unbind
 * nulls all five fields and throws IllegalStateException on a second call. The event-row binder
 * extends this class, reusing these bindings and adding its own field.
 */
package com.pririrex.guardian.ui.activities.logbook.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

@SuppressWarnings("Convert2Diamond")
public class LogbookAlertItemViewHolder$$ViewBinder<T extends LogbookAlertItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LogbookAlertItemUnbinder<T> view = createUnbinder(target);
    View view1;
    // Each lookup is required, so a layout lacking any of these ids fails during bind instead of
    // leaving a null field.
    view1 = finder.findRequiredView(source, R.id.mainContentRoot, "field 'mainContentRoot'");
    target.mainContentRoot = finder.castView(view1, R.id.mainContentRoot, "field 'mainContentRoot'");
    view1 = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view1, R.id.icon, "field 'icon'");
    view1 = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view1, R.id.title, "field 'title'");
    view1 = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view1, R.id.message, "field 'message'");
    view1 = finder.findRequiredView(source, R.id.timeStamp, "field 'timeStamp'");
    target.timeStamp = finder.castView(view1, R.id.timeStamp, "field 'timeStamp'");
    return view;
  }

  /**
   * Subclasses override this so that the unbinder returned by bind has their type.
   */
  protected LogbookAlertItemUnbinder<T> createUnbinder(T target) {
    return new LogbookAlertItemUnbinder<T>(target);
  }

  protected static class LogbookAlertItemUnbinder<T extends LogbookAlertItemViewHolder> implements Unbinder {
    private T target;

    protected LogbookAlertItemUnbinder(T target) {
      this.target = target;
    }

    /**
     * Subclass unbinders call this first and then clear their extra fields.
     */
    protected void clearFields(T target) {
      target.mainContentRoot = null;
      target.icon = null;
      target.title = null;
      target.message = null;
      target.timeStamp = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
