/*
 * Connects a StartupWizardGettingStartedFragment's button to onAgreeClicked through a debounced
 * click listener. The button is found under the same id the agreement page uses. The unbinder
 * keeps that button to clear its listener on unbind, which may run only once: the target is nulled
 * afterwards and a repeat call throws IllegalStateException.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class StartupWizardGettingStartedFragment$$ViewBinder<T extends StartupWizardGettingStartedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    GettingStartedUnbinder<T> unbinder = createUnbinder(target);
    // The lookup is confined to this fragment's own view, so reusing the agreement page's id does
    // not pick up that page's button.
    unbinder.button = finder.findRequiredView(source, R.id.startup_eula_agreeButton, "method 'onAgreeClicked'");
    unbinder.button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClicked();
      }
    });
    return unbinder;
  }

  protected GettingStartedUnbinder<T> createUnbinder(T target) {
    return new GettingStartedUnbinder<T>(target);
  }

  protected static class GettingStartedUnbinder<T extends StartupWizardGettingStartedFragment> implements Unbinder {
    private T target;

    View button;

    protected GettingStartedUnbinder(T target) {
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
