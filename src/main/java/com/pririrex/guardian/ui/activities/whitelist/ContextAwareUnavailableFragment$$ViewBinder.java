/*
 * Binds the OK button of ContextAwareUnavailableFragment. After the base binder runs, it looks up
 * the button, keeps it on the unbinder and routes debounced clicks to onOkClicked. Unbinding
 * removes that listener.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.blur.BlurFragment$$ViewBinder;

public class ContextAwareUnavailableFragment$$ViewBinder<T extends ContextAwareUnavailableFragment> extends BlurFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ContextAwareUnavailableUnbinder unbinder = (ContextAwareUnavailableUnbinder) super.bind(finder, target, source);

    View view;
    // A missing button id fails here. The quoted text names the handler method in that error.
    view = finder.findRequiredView(source, R.id.app_unavailable_button_ok, "method 'onOkClicked'");
    unbinder.okButton = view;
    // Clicks in quick succession are ignored, so a double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOkClicked();
      }
    });
    return unbinder;
  }

  @Override
  protected ContextAwareUnavailableUnbinder<T> createUnbinder(T target) {
    return new ContextAwareUnavailableUnbinder<T>(target);
  }

  protected static class ContextAwareUnavailableUnbinder<T extends ContextAwareUnavailableFragment> extends BindingUnbinder<T> {
    View okButton;
    protected ContextAwareUnavailableUnbinder(T target) { super(target); }

    @Override protected void unbindFields(T target) {
      super.unbindFields(target);
      // Clearing the listener stops clicks after unbinding from reaching a fragment whose view is
      // gone.
      okButton.setOnClickListener(null);
    }
  }
}
