/*
 * Connects the sign-in fragment's four views to its fields and attaches handlers to two of them.
 * It returns an unbinder that undoes the same steps. bind() gets its unbinder from
 * createUnbinder() first, so a subclass that overrides createUnbinder() receives its own unbinder
 * type back from super.bind() and can extend it. The password and sign-in views are kept on the
 * unbinder because their listeners must be cleared on unbind, before the fragment fields are
 * nulled.
 */
package com.pririrex.guardian.ui.activities.syvador;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class BaseSyvaDorSignInFragment$$ViewBinder<T extends BaseSyvaDorSignInFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BaseSyvaDorSignInFragment$$ViewBinder.FragmentUnbinder<T> unbinder = createUnbinder(target);
    // This view is only assigned to the field here; SyvaDorSignInFragment$$ViewBinder attaches its
    // click handler.
    target.forgotPassword = (View) finder.findRequiredView(source, R.id.syvador_signin_no_account, "field 'forgotPassword'");
    target.username = finder.castView((View) finder.findRequiredView(source, R.id.syvador_signinUsername, "field 'username'"), R.id.syvador_signinUsername, "field 'username'");
    View view;
    view = finder.findRequiredView(source, R.id.syvador_signinPassword, "field 'password' and method 'onDonePressed'");
    target.password = finder.castView(view, R.id.syvador_signinPassword, "field 'password'");
    unbinder.passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passes the action id and key event through; the boolean result tells the TextView
        // whether the action was consumed.
        return target.onDonePressed(p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.syvador_signin_button, "field 'signInButton' and method 'onClickSignInButton'");
    target.signInButton = finder.castView(view, R.id.syvador_signin_button, "field 'signInButton'");
    unbinder.signInView = view;
    // Butter Knife's debouncing listener, so a burst of taps does not start several sign-ins at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignInButton();
      }
    });
    return unbinder;
  }

  protected BaseSyvaDorSignInFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
    return new BaseSyvaDorSignInFragment$$ViewBinder.FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends BaseSyvaDorSignInFragment> implements Unbinder {
    private T target;

    View passwordView;

    View signInView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are cleared through the views kept on the unbinder, because the anonymous
     * listeners hold a reference to the fragment.
     */
    protected void releaseViews(T target) {
      target.forgotPassword = null;
      target.username = null;
      ((TextView) passwordView).setOnEditorActionListener(null);
      target.password = null;
      signInView.setOnClickListener(null);
      target.signInButton = null;
    }

    @Override
    public final void unbind() {
      // A second unbind() throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
