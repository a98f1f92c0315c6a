/*
 * Extends the alert-row binder for event rows. bind runs the parent bindings and then adds the
 * required deleteButton view, and unbinding clears the parent fields plus deleteButton.
 */
package com.pririrex.guardian.ui.activities.logbook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;

@SuppressWarnings("Convert2Diamond")
public class LogbookEventItemDelegate$LogbookEventItemViewHolder$$ViewBinder<T extends LogbookEventItemDelegate.LogbookEventItemViewHolder> extends LogbookAlertItemViewHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds because createUnbinder is overridden below, so the parent's bind creates a
    // LogbookEventItemUnbinder.
    LogbookEventItemUnbinder<T> view = (LogbookEventItemUnbinder<T>) super.bind(finder, target, source);
    View view1;
    view1 = finder.findRequiredView(source, R.id.deleteButton, "field 'deleteButton'");
    target.deleteButton = finder.castView(view1, R.id.deleteButton, "field 'deleteButton'");
    return view;
  }

  @Override
  protected LogbookEventItemUnbinder<T> createUnbinder(T target) {
    return new LogbookEventItemUnbinder<T>(target);
  }

  protected static class LogbookEventItemUnbinder<T extends LogbookEventItemDelegate.LogbookEventItemViewHolder> extends LogbookAlertItemViewHolder$$ViewBinder.LogbookAlertItemUnbinder<T> {
    protected LogbookEventItemUnbinder(T target) {
      super(target);
    }

    @Override
    protected void clearFields(T target) {
      // Parent fields are cleared first, then the field this class added.
      super.clearFields(target);
      target.deleteButton = null;
    }
  }
}
