/*
 * Connects a StartupWizardGettingStartedInfo1Fragment's next button to onClickNextButton through a
 * debounced listener and binds no fields. The returned unbinder holds that button so unbind can
 * remove its listener. After the first unbind the target is nulled, and any further call throws
 * IllegalStateException.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class StartupWizardGettingStartedInfo1Fragment$$ViewBinder<T extends StartupWizardGettingStartedInfo1Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    Info1Unbinder<T> unbinder = createUnbinder(target);
    unbinder.button = finder.findRequiredView(source, R.id.startup_gettingstarted_next, "method 'onClickNextButton'");
    unbinder.button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs the fragment's handler, which forwards to the host activity's onInfo1NextRequested.
        target.onClickNextButton();
      }
    });
    return unbinder;
  }

  protected Info1Unbinder<T> createUnbinder(T target) {
    return new Info1Unbinder<T>(target);
  }

  protected static class Info1Unbinder<T extends StartupWizardGettingStartedInfo1Fragment> implements Unbinder {
    private T target;

    View button;

    protected Info1Unbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      button.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Enforces the one-shot contract: a second call fails fast rather than clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
