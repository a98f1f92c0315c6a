/*
 * Links a logbook details host fragment to its toolbar view and later unlinks it. bind looks up
 * the required toolbar by id, casts it and stores it on the target. The returned unbinder nulls
 * that field once, and a second unbind throws.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class LogbookDetailsHostFragment$$ViewBinder<T extends LogbookDetailsHostFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LogbookDetailsHostUnbinder<T> unbinder = createUnbinder(target);
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  protected LogbookDetailsHostUnbinder<T> createUnbinder(T target) {
    return new LogbookDetailsHostUnbinder<>(target);
  }

  protected static class LogbookDetailsHostUnbinder<T extends LogbookDetailsHostFragment> implements Unbinder {
    private T target;

    protected LogbookDetailsHostUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.toolbar = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
