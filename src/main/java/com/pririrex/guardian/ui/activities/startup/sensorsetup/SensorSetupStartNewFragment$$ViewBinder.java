/*
 * Binds the start-new-sensor step: the intro text view goes into the fragment's field, and the two
 * buttons are wired to start a new sensor or skip setup. Both buttons are kept on the returned
 * unbinder. unbind nulls the field, removes both listeners, and throws if called again.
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
public class SensorSetupStartNewFragment$$ViewBinder<T extends SensorSetupStartNewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.startup_start_sensor_intro, "field 'startSensorText'");
    // The cast targets the fragment's TextView field, and the description string is used in the
    // error if the view type does not match.
    target.startSensorText = finder.castView(view, R.id.startup_start_sensor_intro, "field 'startSensorText'");
    view = finder.findRequiredView(source, R.id.sensorsetup_intro_startnewsensor_button, "method 'onStartNewSensorButtonClick'");
    // The buttons are kept only on the unbinder, since the fragment has no fields for them.
    viewBinding.startNewButton = view;
    // Debounced so a rapid double tap starts the new-sensor flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onStartNewSensorButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sensorsetup_intro_skipsensor_button, "method 'onSkipSensorSetupButtonClick'");
    viewBinding.skipButton = view;
    // Also debounced, so a rapid double tap skips setup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onSkipSensorSetupButtonClick();
      }
    });
    return viewBinding;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends SensorSetupStartNewFragment> implements Unbinder {
    private T target;

    View startNewButton;

    View skipButton;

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
     * Clears the single bound field and detaches both button listeners.
     */
    protected void clearViews(T target) {
      target.startSensorText = null;
      startNewButton.setOnClickListener(null);
      skipButton.setOnClickListener(null);
    }
  }
}
