/*
 * Butter Knife binder: it finds the view with id backdrop in the given source, casts it and stores
 * it in the target's blurBackdrop. It returns an unbinder whose unbind sets that field back to
 * null.
 */
package com.pririrex.guardian.ui.common.blur;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class BlurFragment$$ViewBinder<T extends BlurFragment> implements ViewBinder<T> {
  
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;

    view = finder.findRequiredView(source, R.id.backdrop, "field 'blurBackdrop'");
    target.blurBackdrop = finder.castView(view, R.id.backdrop, "field 'blurBackdrop'");

    return unbinder;
  }
  
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }
  
  public static class BindingUnbinder<T extends BlurFragment> implements Unbinder {
    private T target;
  
    protected BindingUnbinder(T target) {
      this.target = target;
    }
    
    protected void unbindFields(T target) {
      target.blurBackdrop = null;
    }
  
    @Override public final void unbind() {
      T target = this.target;
      // Unbinding a second time throws, because the first unbind cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }
  }
}
