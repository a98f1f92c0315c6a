/*
 * Binds the usage-alert fragment. It stores the dosing-decisions text view in the fragment and
 * routes the OK button's click to onOkClick; the button has no field on the fragment. The unbinder
 * keeps the button view so unbind can detach its listener and null the text field. unbind may run
 * only once; a second call throws IllegalStateException.
 */
package com.pririrex.guardian.ui.activities.sensorsetup.pairing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class PairTransmitterUsageAlertFragment$$ViewBinder<T extends PairTransmitterUsageAlertFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    UsageAlertUnbinder<T> unbinder = createUnbinder(target);
    // castView turns the found view into the field's TextView type. The description string names
    // the field in the error raised if the view cannot be found or cast.
    target.dosingDesicionsText = finder.castView(finder.findRequiredView(source, R.id.textview_dosing_decisions, "field 'dosingDesicionsText'"), R.id.textview_dosing_decisions, "field 'dosingDesicionsText'");
    View view;
    // The OK button is not stored on the fragment; only the unbinder holds it, for removing the
    // listener.
    view = finder.findRequiredView(source, R.id.fragment_pair_transmitter_usage_alertButton, "method 'onOkClick'");
    unbinder.okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    return unbinder;
  }

  protected UsageAlertUnbinder<T> createUnbinder(T target) {
    return new UsageAlertUnbinder<T>(target);
  }

  protected static class UsageAlertUnbinder<T extends PairTransmitterUsageAlertFragment> implements Unbinder {
    private T target;

    View okButtonView;

    protected UsageAlertUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.dosingDesicionsText = null;

      okButtonView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }
  }
}
