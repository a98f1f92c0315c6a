/*
 * Binds and clears the header holder's text view for ButterKnife. bind finds the required header
 * view in the source, casts it into the header field and returns an unbinder. unbind nulls that
 * field and throws IllegalStateException if it is called again.
 */
package com.pririrex.guardian.ui.activities.logbook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

@SuppressWarnings("Convert2Diamond")
public class HeaderItemDelegate$HeaderViewHolder$$ViewBinder<T extends HeaderItemDelegate.HeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HeaderViewHolderUnbinder<T> view = createUnbinder(target);
    View view1;
    view1 = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view1, R.id.header, "field 'header'");
    return view;
  }

  /**
   * Overridable, so a binder for a subclass holder can return its own unbinder type.
   */
  protected HeaderViewHolderUnbinder<T> createUnbinder(T target) {
    return new HeaderViewHolderUnbinder<T>(target);
  }

  protected static class HeaderViewHolderUnbinder<T extends HeaderItemDelegate.HeaderViewHolder> implements Unbinder {
    private T target;

    protected HeaderViewHolderUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.header = null;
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
