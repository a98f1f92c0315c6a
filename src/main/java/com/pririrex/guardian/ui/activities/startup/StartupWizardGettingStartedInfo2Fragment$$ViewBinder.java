/*
 * Connects a StartupWizardGettingStartedInfo2Fragment's next button to onClick_nextButton through
 * a debounced listener and binds no fields. The returned unbinder keeps that button so unbind can
 * remove its listener. Once unbound, the target is nulled and any further call throws
 * IllegalStateException.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class StartupWizardGettingStartedInfo2Fragment$$ViewBinder<T extends StartupWizardGettingStartedInfo2Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    Info2Unbinder<T> unbinder = createUnbinder(target);
    // Same id as the first info page's next button; the lookup is confined to this fragment's
    // view, so the two never clash.
    unbinder.button = finder.findRequiredView(source, R.id.startup_gettingstarted_next, "method 'onClick_nextButton'");
    unbinder.button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_nextButton();
      }
    });
    return unbinder;
  }

  protected Info2Unbinder<T> createUnbinder(T target) {
    return new Info2Unbinder<T>(target);
  }

  protected static class Info2Unbinder<T extends StartupWizardGettingStartedInfo2Fragment> implements Unbinder {
    private T target;

    View button;

    protected Info2Unbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      button.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
