/*
 * Binds the title view of AppUnavailableUnsupportedDevice. After the base binder runs, it looks up
 * the title TextView and stores it on the fragment. Its unbinder sets the field back to null, so
 * the fragment no longer holds the old view.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.blur.BlurFragment$$ViewBinder;

public class AppUnavailableUnsupportedDevice$$ViewBinder<T extends AppUnavailableUnsupportedDevice> extends BlurFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    AppUnavailableUnsupportedDeviceUnbinder unbinder = (AppUnavailableUnsupportedDeviceUnbinder) super.bind(finder, target, source);

    // findRequiredView fails when the id is absent, and castView returns the view as the field's
    // TextView type. The quoted label only names the field in error messages.
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.appUnavailableTitleTextView, "field 'titleText'"), R.id.appUnavailableTitleTextView, "field 'titleText'");
    return unbinder;
  }

  @Override
  protected AppUnavailableUnsupportedDeviceUnbinder<T> createUnbinder(T target) {
    return new AppUnavailableUnsupportedDeviceUnbinder<T>(target);
  }

  protected static class AppUnavailableUnsupportedDeviceUnbinder<T extends AppUnavailableUnsupportedDevice> extends BindingUnbinder<T> {
    protected AppUnavailableUnsupportedDeviceUnbinder(T target) { super(target); }

    @Override protected void unbindFields(T target) {
      super.unbindFields(target);
      // After unbinding, titleText is null, so any code that reads it must run only while the view
      // is bound.
      target.titleText = null;
    }
  }
}
