/*
 * Binds the title and message views of AppUnavailableUnsupportedOSFragment onto its fields after
 * the base binder runs. Its unbinder sets both fields back to null.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.blur.BlurFragment$$ViewBinder;

public class AppUnavailableUnsupportedOSFragment$$ViewBinder<T extends AppUnavailableUnsupportedOSFragment> extends BlurFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    AppUnavailableUnsupportedOSUnbinder unbinder = (AppUnavailableUnsupportedOSUnbinder) super.bind(finder, target, source);

    // Both views are required, so a layout missing either id fails here rather than later in the
    // fragment. Both are assigned before bind returns, which lets onCreateView format them
    // straight after inflation.
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.appUnavailableTitleTextView, "field 'titleText'"), R.id.appUnavailableTitleTextView, "field 'titleText'");
    target.messageText = finder.castView(finder.findRequiredView(source, R.id.appUnavailableMessageTextView, "field 'messageText'"), R.id.appUnavailableMessageTextView, "field 'messageText'");
    return unbinder;
  }

  @Override
  protected AppUnavailableUnsupportedOSUnbinder<T> createUnbinder(T target) {
    return new AppUnavailableUnsupportedOSUnbinder<T>(target);
  }

  protected static class AppUnavailableUnsupportedOSUnbinder<T extends AppUnavailableUnsupportedOSFragment> extends BindingUnbinder<T> {
    protected AppUnavailableUnsupportedOSUnbinder(T target) { super(target); }

    @Override protected void unbindFields(T target) {
      super.unbindFields(target);
      // Both references are dropped so the fragment does not keep views from a destroyed layout,
      // and any later read of either field sees null.
      target.titleText = null;
      target.messageText = null;
    }
  }
}
