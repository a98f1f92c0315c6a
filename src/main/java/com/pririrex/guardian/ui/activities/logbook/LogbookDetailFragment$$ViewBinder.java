/*
 * Links a logbook detail fragment to its five child views and later unlinks them. bind looks up
 * each required view by id, casts it to the field's type and stores it on the target. The returned
 * unbinder clears all five fields. It holds the target only until its first unbind, and a second
 * call throws.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class LogbookDetailFragment$$ViewBinder<T extends LogbookDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LogbookDetailUnbinder<T> unbinder = createUnbinder(target);
    // Each description string names the field, for use in the error raised when the id is missing
    // or the view has the wrong type.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.timeStamp = finder.castView(finder.findRequiredView(source, R.id.timeStamp, "field 'timeStamp'"), R.id.timeStamp, "field 'timeStamp'");
    target.message = finder.castView(finder.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'");
    target.autoClear = finder.castView(finder.findRequiredView(source, R.id.autoClear, "field 'autoClear'"), R.id.autoClear, "field 'autoClear'");
    target.icon = finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    return unbinder;
  }

  protected LogbookDetailUnbinder<T> createUnbinder(T target) {
    return new LogbookDetailUnbinder<>(target);
  }

  protected static class LogbookDetailUnbinder<T extends LogbookDetailFragment> implements Unbinder {
    private T target;

    protected LogbookDetailUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.title = null;
      target.timeStamp = null;
      target.message = null;
      target.autoClear = null;
      target.icon = null;
    }

    @Override
    public final void unbind() {
      // The held target is cleared after the fields, which turns a repeated unbind into an
      // IllegalStateException.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
