/*
 * Binds and releases the toolbar of AboutAcknowledgementsActivity. bind looks the view up by id,
 * casts it into the activity's toolbar field and returns an Unbinder that later nulls that field
 * once.
 */
package com.pririrex.guardian.ui.activities.about.acknowledgement;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class AboutAcknowledgementsActivity$$ViewBinder<T extends AboutAcknowledgementsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // the content view must be set before binding.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends AboutAcknowledgementsActivity> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.toolbar = null;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one clears target after nulling the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
