/*
 * Binds the two image views of a SensorBatteryView from a source and returns an unbinder that sets
 * them back to null. bind looks up each required view by id, casts it and stores it in the
 * target's package-visible field. The unbinder holds the target until unbind clears the fields and
 * drops the reference, so each unbinder can unbind only once.
 */
package com.pririrex.guardian.ui.common.icons.sensor;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class SensorBatteryView$$ViewBinder<T extends SensorBatteryView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    BatteryViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sensorBattery_bg, "field 'background'");
    target.background = finder.castView(view, R.id.sensorBattery_bg, "field 'background'");
    view = finder.findRequiredView(source, R.id.sensorBattery_level, "field 'content'");
    target.content = finder.castView(view, R.id.sensorBattery_level, "field 'content'");
    return unbinder;
  }

  protected BatteryViewUnbinder<T> createUnbinder(T target) {
    return new BatteryViewUnbinder<>(target);
  }

  protected static class BatteryViewUnbinder<T extends SensorBatteryView> implements Unbinder {
    private T target;

    protected BatteryViewUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.background = null;
      target.content = null;
    }

    @Override public final void unbind() {
      // A second call throws, because the first call set the target reference to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
