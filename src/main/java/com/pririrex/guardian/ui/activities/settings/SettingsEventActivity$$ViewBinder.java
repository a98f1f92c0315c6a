/*
 * Binds the toolbar that every settings event screen shares. bind gets its unbinder from the
 * overridable createUnbinder, so subclass binders can supply their own unbinder type and then bind
 * their extra views after calling super.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class SettingsEventActivity$$ViewBinder<T extends SettingsEventActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Subclasses override createUnbinder; the object returned here is what their bind casts.
    SettingsEventActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  protected SettingsEventActivityUnbinder<T> createUnbinder(T target) {
    return new SettingsEventActivityUnbinder<>(target);
  }

  protected static class SettingsEventActivityUnbinder<T extends SettingsEventActivity> implements Unbinder {
    private T target;

    protected SettingsEventActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Once unbind has run, target is null, so calling it a second time throws instead of
      // clearing anything twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Subclass overrides call this first and then clear their own fields.
     */
    protected void clearFields(T target) {
      target.toolbar = null;
    }
  }
}
