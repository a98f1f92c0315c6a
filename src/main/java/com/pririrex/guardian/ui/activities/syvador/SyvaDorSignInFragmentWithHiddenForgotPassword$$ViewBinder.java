/*
 * Adds the signInPrompt field binding on top of the base sign-in bindings. createUnbinder()
 * returns a HiddenPasswordUnbinder so the cast of super.bind()'s result holds. Its releaseViews()
 * sets the prompt field to null after the base fields.
 */
package com.pririrex.guardian.ui.activities.syvador;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;

public class SyvaDorSignInFragmentWithHiddenForgotPassword$$ViewBinder<T extends SyvaDorSignInFragmentWithHiddenForgotPassword> extends BaseSyvaDorSignInFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SyvaDorSignInFragmentWithHiddenForgotPassword$$ViewBinder.HiddenPasswordUnbinder<T> unbinder = (SyvaDorSignInFragmentWithHiddenForgotPassword$$ViewBinder.HiddenPasswordUnbinder<T>) super.bind(finder, target, source);
    // Runs after super.bind(), so the base views are already bound when the prompt is looked up.
    target.signInPrompt = finder.castView((View) finder.findRequiredView(source, R.id.syvador_signin_prompt, "field 'signInPrompt'"), R.id.syvador_signin_prompt, "field 'signInPrompt'");
    return unbinder;
  }

  @Override
  protected SyvaDorSignInFragmentWithHiddenForgotPassword$$ViewBinder.HiddenPasswordUnbinder<T> createUnbinder(T target) {
    return new SyvaDorSignInFragmentWithHiddenForgotPassword$$ViewBinder.HiddenPasswordUnbinder<T>(target);
  }

  protected static class HiddenPasswordUnbinder<T extends SyvaDorSignInFragmentWithHiddenForgotPassword> extends FragmentUnbinder<T> {
    protected HiddenPasswordUnbinder(T target) {
      super(target);
    }

    @Override
    protected void releaseViews(T target) {
      super.releaseViews(target);
      target.signInPrompt = null;
    }
  }
}
