/*
 * Binds the logbook fragment's tab bar, toolbar, list and view switcher from the inflated layout,
 * and returns an unbinder that nulls those same four fields again. A second unbind call fails
 * because the unbinder drops its target after the first one.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;
import com.pririrex.diabetes.guardianconnect.R;

public class LogbookFragment$$ViewBinder<T extends LogbookFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and only the target reference is kept in it.
    LogbookUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, and
    // castView reports a type mismatch with that same description.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.logList, "field 'list'");
    target.list = finder.castView(view, R.id.logList, "field 'list'");
    view = finder.findRequiredView(source, R.id.log_switcher, "field 'switcher'");
    target.switcher = finder.castView(view, R.id.log_switcher, "field 'switcher'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return their own unbinder that clears extra fields.
   */
  protected LogbookUnbinder<T> createUnbinder(T target) {
    return new LogbookUnbinder<>(target);
  }

  protected static class LogbookUnbinder<T extends LogbookFragment> implements Unbinder {
    private T target;

    protected LogbookUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so calling unbind twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.tabLayout = null;
      target.toolbar = null;
      target.list = null;
      target.switcher = null;
    }
  }
}
