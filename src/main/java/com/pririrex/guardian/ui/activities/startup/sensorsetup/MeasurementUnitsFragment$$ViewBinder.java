/*
 * Wires the measurement-units screen's views into the fragment's fields and sends item taps on the
 * glucose and carbs lists to the fragment's click methods. bind looks up each view by id, casts it
 * to the field's type and stores it on the target. The two list views are also kept on the
 * returned unbinder so their item listeners can be detached later. unbind should run once after
 * bind: it clears every field and both listeners, and a second call throws because the stored
 * target is already null.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.settings.SettingsListView;

@SuppressWarnings("ALL")
public class MeasurementUnitsFragment$$ViewBinder<T extends MeasurementUnitsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each list view can be recorded on it as soon as that view
    // is bound.
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is missing from the inflated
    // layout, so every id bound here must exist in that layout.
    view = finder.findRequiredView(source, R.id.measurement_units_next_button, "field 'nextButton'");
    target.nextButton = finder.castView(view, R.id.measurement_units_next_button, "field 'nextButton'");
    view = finder.findRequiredView(source, R.id.measurement_units_glucose_options, "field 'glucoseOptions'");
    target.glucoseOptions = finder.castView(view, R.id.measurement_units_glucose_options, "field 'glucoseOptions'");
    view = finder.findRequiredView(source, R.id.settings_measure_units_list_glucose, "field 'settingsListGlucose' and method 'onGlucoseListClick'");
    target.settingsListGlucose = finder.castView(view, R.id.settings_measure_units_list_glucose, "field 'settingsListGlucose'");
    // The raw view is kept because clearViews nulls the target's field and still needs this
    // reference to remove the listener.
    viewBinding.glucoseListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> parent,
        View clickedView,
        int position,
        long id
      ) {
        // Only the parent and the position reach the fragment; the clicked row view and the row id
        // are dropped.
        target.onGlucoseListClick(parent, position);
      }
    });
    view = finder.findRequiredView(source, R.id.measurement_units_glucose_example, "field 'glucoseExampleText'");
    target.glucoseExampleText = finder.castView(view, R.id.measurement_units_glucose_example, "field 'glucoseExampleText'");
    view = finder.findRequiredView(source, R.id.settings_measure_units_list_carbs, "field 'settingsListCarbs' and method 'onCarbsListClick'");
    target.settingsListCarbs = finder.castView(view, R.id.settings_measure_units_list_carbs, "field 'settingsListCarbs'");
    viewBinding.carbsListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> parent,
        View clickedView,
        int position,
        long id
      ) {
        target.onCarbsListClick(parent, position);
      }
    });
    view = finder.findRequiredView(source, R.id.measurement_units_carbs_example, "field 'carbsExampleText'");
    target.carbsExampleText = finder.castView(view, R.id.measurement_units_carbs_example, "field 'carbsExampleText'");
    view = finder.findRequiredView(source, R.id.measurement_units_title, "field 'measurementUnitsScreenTile'");
    target.measurementUnitsScreenTile = finder.castView(view, R.id.measurement_units_title, "field 'measurementUnitsScreenTile'");
    return viewBinding;
  }

  /**
   * A separate factory method lets a subclass of this binder return its own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the target and the two list views from bind until unbind, so listeners can be removed
   * after the fields are cleared.
   */
  protected static class ViewUnbinder<T extends MeasurementUnitsFragment> implements Unbinder {
    private T target;

    View glucoseListView;

    View carbsListView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target marks an unbinder that has already been used, so calling unbind twice fails
      // instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    protected void clearViews(T target) {
      target.nextButton = null;
      target.glucoseOptions = null;
      ((AdapterView<?>) glucoseListView).setOnItemClickListener(null);
      target.settingsListGlucose = null;
      target.glucoseExampleText = null;
      ((AdapterView<?>) carbsListView).setOnItemClickListener(null);
      target.settingsListCarbs = null;
      target.carbsExampleText = null;
      target.measurementUnitsScreenTile = null;
    }
  }
}
