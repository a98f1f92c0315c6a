/*
 * Binds a StartupLowGlucoseAlertFragment to its inflated views. bind looks up the required text
 * view and the alert button in the source, stores the text view on the fragment, and sends
 * debounced button clicks to startupLowGlucoseAlertButton. The returned unbinder keeps the button
 * so that unbind can null the fragment's view field and detach the click listener. That works only
 * once.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class StartupLowGlucoseAlertFragment$$ViewBinder<T extends StartupLowGlucoseAlertFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so it can hold the button for clearFields; subclasses may override
    // createUnbinder to supply their own clearing.
    AlertUnbinder<T> unbinder = createUnbinder(target);
    target.dynamicGlucoseAlertTextView = finder.castView(finder.findRequiredView(source, R.id.dynamic_glucose_alert_textview, "field 'dynamicGlucoseAlertTextView'"), R.id.dynamic_glucose_alert_textview, "field 'dynamicGlucoseAlertTextView'");
    unbinder.button = finder.findRequiredView(source, R.id.startup_low_glucose_alert_button, "method 'startupLowGlucoseAlertButton'");
    // Debounced, so rapid repeat taps do not each invoke the fragment's handler.
    unbinder.button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startupLowGlucoseAlertButton();
      }
    });
    return unbinder;
  }

  protected AlertUnbinder<T> createUnbinder(T target) {
    return new AlertUnbinder<T>(target);
  }

  protected static class AlertUnbinder<T extends StartupLowGlucoseAlertFragment> implements Unbinder {
    private T target;

    View button;

    protected AlertUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.dynamicGlucoseAlertTextView = null;

      button.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after clearing, so a second unbind throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
