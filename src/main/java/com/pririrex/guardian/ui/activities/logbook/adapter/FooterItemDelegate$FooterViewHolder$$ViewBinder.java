/*
 * Binds and clears the footer holder's text view for ButterKnife. bind finds the required
 * emptyText view in the source, casts it into the empty field and returns an unbinder. unbind
 * nulls that field and throws IllegalStateException if it is called again.
 */
package com.pririrex.guardian.ui.activities.logbook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

@SuppressWarnings("Convert2Diamond")
public class FooterItemDelegate$FooterViewHolder$$ViewBinder<T extends FooterItemDelegate.FooterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FooterViewHolderUnbinder<T> view = createUnbinder(target);
    View view1;
    view1 = finder.findRequiredView(source, R.id.emptyText, "field 'empty'");
    target.empty = finder.castView(view1, R.id.emptyText, "field 'empty'");
    return view;
  }

  /**
   * Overridable, so a binder for a subclass holder can return its own unbinder type.
   */
  protected FooterViewHolderUnbinder<T> createUnbinder(T target) {
    return new FooterViewHolderUnbinder<T>(target);
  }

  protected static class FooterViewHolderUnbinder<T extends FooterItemDelegate.FooterViewHolder> implements Unbinder {
    private T target;

    protected FooterViewHolderUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.empty = null;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which marks the bindings as cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
