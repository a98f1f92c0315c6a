/*
 * Binds the number input and the date-time picker of SettingsEventsMeal on top of the base event
 * views. On unbind it nulls these two fields after the base fields are cleared.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;

public class SettingsEventsMeal$$ViewBinder<T extends SettingsEventsMeal> extends SettingsEventActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast relies on super.bind returning the unbinder built by createUnbinder, which is
    // overridden below to make a MealViewUnbinder.
    MealViewUnbinder<T> unbinder = (MealViewUnbinder<T>) super.bind(finder, target, source);
    View view;
    // findRequiredView fails, rather than returning null, when the layout has no view with this
    // id. The string names the field in that error.
    view = finder.findRequiredView(source, R.id.mealEventNumberInput, "field 'numPad'");
    target.numPad = finder.castView(view, R.id.mealEventNumberInput, "field 'numPad'");
    view = finder.findRequiredView(source, R.id.dateTimePickerView, "field 'dateTimePickerView'");
    target.dateTimePickerView = finder.castView(view, R.id.dateTimePickerView, "field 'dateTimePickerView'");
    return unbinder;
  }

  @Override
  protected MealViewUnbinder<T> createUnbinder(T target) {
    return new MealViewUnbinder<>(target);
  }

  protected static class MealViewUnbinder<T extends SettingsEventsMeal> extends SettingsEventActivityUnbinder<T> {
    protected MealViewUnbinder(T target) {
      super(target);
    }

    @Override
    protected void clearFields(T target) {
      super.clearFields(target);
      target.numPad = null;
      target.dateTimePickerView = null;
    }
  }
}
