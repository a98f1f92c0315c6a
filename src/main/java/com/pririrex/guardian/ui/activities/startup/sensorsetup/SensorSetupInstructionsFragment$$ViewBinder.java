/*
 * Binds the sensor-instructions step: the instructions text view goes into the fragment's field,
 * and the done button is wired to onDoneClicked. The done button is kept on the returned unbinder
 * so its listener can be removed. unbind nulls the field and the listener and throws if it is
 * called a second time.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

@SuppressWarnings("ALL")
public class SensorSetupInstructionsFragment$$ViewBinder<T extends SensorSetupInstructionsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.startupSensorInstructions, "field 'startupSensorInstructions'");
    // castView converts the found view to the field's TextView type, using the description string
    // in its error if the types do not match.
    target.startupSensorInstructions = finder.castView(view, R.id.startupSensorInstructions, "field 'startupSensorInstructions'");
    view = finder.findRequiredView(source, R.id.sensorsetup_instructions_done_button, "method 'onDoneClicked'");
    // The button is stored only on the unbinder, because the fragment has no field for it.
    viewBinding.doneButton = view;
    // A debounced listener, so repeated quick taps on done reach onDoneClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onDoneClicked();
      }
    });
    return viewBinding;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends SensorSetupInstructionsFragment> implements Unbinder {
    private T target;

    View doneButton;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    /**
     * Only the bound field and the one listener need clearing; the target reference itself is
     * dropped in unbind.
     */
    protected void clearViews(T target) {
      target.startupSensorInstructions = null;
      doneButton.setOnClickListener(null);
    }
  }
}
