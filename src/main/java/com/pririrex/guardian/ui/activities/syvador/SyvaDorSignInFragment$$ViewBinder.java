/*
 * Extends the base binder for SyvaDorSignInFragment by adding the forgot-password click. Because
 * createUnbinder() is overridden, super.bind() builds a ForgotPasswordUnbinder, which is what
 * makes the cast of its result valid. That unbinder clears the extra listener after the base
 * release.
 */
package com.pririrex.guardian.ui.activities.syvador;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * Adds the click on syvador_signin_no_account on top of the base bindings. The base binder only
 * assigns the field for that view.
 */
public class SyvaDorSignInFragment$$ViewBinder<T extends SyvaDorSignInFragment> extends BaseSyvaDorSignInFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SyvaDorSignInFragment$$ViewBinder.ForgotPasswordUnbinder<T> unbinder = (SyvaDorSignInFragment$$ViewBinder.ForgotPasswordUnbinder<T>) super.bind(finder, target, source);
    View view;
    // Looks up the same view the base binder stored in forgotPassword, this time to attach the
    // handler.
    view = (View) finder.findRequiredView(source, R.id.syvador_signin_no_account, "method 'onClickSignInForgotPassword'");
    unbinder.forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignInForgotPassword();
      }
    });
    return unbinder;
  }

  @Override
  protected SyvaDorSignInFragment$$ViewBinder.ForgotPasswordUnbinder<T> createUnbinder(T target) {
    return new SyvaDorSignInFragment$$ViewBinder.ForgotPasswordUnbinder<T>(target);
  }

  protected static class ForgotPasswordUnbinder<T extends SyvaDorSignInFragment> extends FragmentUnbinder<T> {
    View forgotPasswordView;

    protected ForgotPasswordUnbinder(T target) {
      super(target);
    }

    @Override
    protected void releaseViews(T target) {
      super.releaseViews(target);
      // Runs after the base release has already set target.forgotPassword to null, so the listener
      // is cleared through the view kept on this unbinder.
      forgotPasswordView.setOnClickListener(null);
    }
  }
}
