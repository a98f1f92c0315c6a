/*
 * Binds the description text field and the date-time picker of SettingsEventsOther on top of the
 * base event views. On unbind it nulls both fields after the base fields are cleared.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;

public class SettingsEventsOther$$ViewBinder<T extends SettingsEventsOther> extends SettingsEventActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only because createUnbinder below returns an OtherViewUnbinder for super.bind
    // to hand back.
    OtherViewUnbinder<T> unbinder = (OtherViewUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.listItemDescriptionText, "field 'listItemDescriptionText'");
    target.listItemDescriptionText = finder.castView(view, R.id.listItemDescriptionText, "field 'listItemDescriptionText'");
    view = finder.findRequiredView(source, R.id.dateTimePickerView, "field 'dateTimePickerView'");
    target.dateTimePickerView = finder.castView(view, R.id.dateTimePickerView, "field 'dateTimePickerView'");
    return unbinder;
  }

  @Override
  protected OtherViewUnbinder<T> createUnbinder(T target) {
    return new OtherViewUnbinder<>(target);
  }

  protected static class OtherViewUnbinder<T extends SettingsEventsOther> extends SettingsEventActivityUnbinder<T> {
    protected OtherViewUnbinder(T target) {
      super(target);
    }

    @Override
    protected void clearFields(T target) {
      super.clearFields(target);
      // The base fields are cleared first, then these two, so the activity keeps no bound view
      // after unbinding.
      target.listItemDescriptionText = null;
      target.dateTimePickerView = null;
    }
  }
}
