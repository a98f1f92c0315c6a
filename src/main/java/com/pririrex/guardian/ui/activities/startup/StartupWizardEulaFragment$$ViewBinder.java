/*
 * Connects a StartupWizardEulaFragment's agree button to onAgreeButtonClick through a debounced
 * click listener and binds no fragment fields. The unbinder holds the button so that unbind can
 * detach the listener. A second unbind throws IllegalStateException because the target is nulled
 * after the first.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class StartupWizardEulaFragment$$ViewBinder<T extends StartupWizardEulaFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    EulaUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws, naming the method, when the layout lacks this id, so the layout and
    // this id must stay in step.
    unbinder.button = finder.findRequiredView(source, R.id.startup_eula_agreeButton, "method 'onAgreeButtonClick'");
    unbinder.button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeButtonClick();
      }
    });
    return unbinder;
  }

  protected EulaUnbinder<T> createUnbinder(T target) {
    return new EulaUnbinder<T>(target);
  }

  protected static class EulaUnbinder<T extends StartupWizardEulaFragment> implements Unbinder {
    private T target;

    View button;

    protected EulaUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      button.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
