/*
 * Binds the OK button of AppUnavailableResetRequiredFragment. bind first runs the BlurFragment
 * binder, then looks up the button, keeps it on the unbinder and routes debounced clicks to
 * onOkButtonClicked. Unbinding removes that listener again.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.blur.BlurFragment$$ViewBinder;

public class AppUnavailableResetRequiredFragment$$ViewBinder<T extends AppUnavailableResetRequiredFragment> extends BlurFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast relies on super.bind returning the unbinder built by the createUnbinder override
    // below.
    AppUnavailableResetRequiredUnbinder unbinder = (AppUnavailableResetRequiredUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the layout has no view with this id. The quoted text only names
    // the target in that error.
    view = finder.findRequiredView(source, R.id.app_unavailable_button_ok, "method 'onOkButtonClicked'");
    unbinder.okButton = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run the OK handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOkButtonClicked();
      }
    });
    return unbinder;
  }

  @Override
  protected AppUnavailableResetRequiredUnbinder<T> createUnbinder(T target) {
    return new AppUnavailableResetRequiredUnbinder<T>(target);
  }

  protected static class AppUnavailableResetRequiredUnbinder<T extends AppUnavailableResetRequiredFragment> extends BindingUnbinder<T> {
    View okButton;
    protected AppUnavailableResetRequiredUnbinder(T target) { super(target); }

    @Override protected void unbindFields(T target) {
      super.unbindFields(target);
      // Only the click listener is cleared; the unbinder still holds its okButton reference.
      okButton.setOnClickListener(null);
    }
  }
}
