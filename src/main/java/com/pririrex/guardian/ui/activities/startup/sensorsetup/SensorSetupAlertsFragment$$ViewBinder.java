/*
 * Connects the two buttons of the alerts step to the fragment: the setup button calls
 * onSetupAlertsClicked and the skip button calls onSkipAlertsClicked. bind records both button
 * views on the returned unbinder, and unbind later removes both click listeners. unbind works only
 * once; a second call throws IllegalStateException because the target has already been cleared.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

@SuppressWarnings("ALL")
public class SensorSetupAlertsFragment$$ViewBinder<T extends SensorSetupAlertsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sensorsetup_alerts_setupalerts_button, "method 'onSetupAlertsClicked'");
    viewBinding.setupAlertsButton = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onSetupAlertsClicked();
      }
    });
    // Like the setup button, this id must exist in the layout or findRequiredView fails with the
    // method description.
    view = finder.findRequiredView(source, R.id.sensorsetup_alerts_skipsensor_button, "method 'onSkipAlertsClicked'");
    viewBinding.skipAlertsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onSkipAlertsClicked();
      }
    });
    return viewBinding;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends SensorSetupAlertsFragment> implements Unbinder {
    private T target;

    View setupAlertsButton;

    View skipAlertsButton;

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
     * No target fields are bound by this binder, so clearing only has to remove the two listeners.
     */
    protected void clearViews(T target) {
      setupAlertsButton.setOnClickListener(null);
      skipAlertsButton.setOnClickListener(null);
    }
  }
}
