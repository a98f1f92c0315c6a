/*
 * Binds the fragment's views by resource id and wires up the optional OK button, then returns an
 * unbinder that undoes this binding. bind lets the parent binder run first and then fills in this
 * class's two required views, which throw if they are missing. The OK button may be absent from a
 * layout, so it is looked up as optional. unbindFields clears the same fields and detaches the
 * click listener again.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.blur.BlurFragment$$ViewBinder;

public class CollapsibleFragment$$ViewBinder<T extends CollapsibleFragment> extends BlurFragment$$ViewBinder<T> {

  public static class FragmentUnbinder<T extends CollapsibleFragment> extends BlurFragment$$ViewBinder.BindingUnbinder<T> {
    View okButton;

    protected FragmentUnbinder(final T target) {
      super(target);
    }

    @Override
    protected void unbindFields(final T target) {
      super.unbindFields(target);
      target.collapsibleLayout = null;
      target.systemNotificationTime = null;
      // okButton is set only when bind found the optional view, so it can still be null here.
      if (okButton != null) {
	okButton.setOnClickListener(null);
      }

    }
  }


  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the parent binder to have built its unbinder through createUnbinder, which
    // this class overrides to return a FragmentUnbinder.
    FragmentUnbinder<T> bindingUnbinder = (FragmentUnbinder<T>) super.bind(finder, target, source);
    target.collapsibleLayout = finder.castView(finder.findRequiredView(source, R.id.system_notification_layout, "field 'collapsibleLayout'"), R.id.system_notification_layout, "field 'collapsibleLayout'");
    target.systemNotificationTime = finder.castView(finder.findRequiredView(source, R.id.system_notification_time, "field 'systemNotificationTime'"), R.id.system_notification_time, "field 'systemNotificationTime'");
    View check_okButton = finder.findOptionalView(source, R.id.system_notification_button_ok, null);
    // Layouts without the OK button skip the click wiring entirely, which leaves okButton null for
    // unbindFields.
    if (check_okButton != null) {
      bindingUnbinder.okButton = check_okButton;
      check_okButton.setOnClickListener(new DebouncingOnClickListener() {
	@Override
	public void doClick(View view) {
	  target.onOkButtonClick();
	}
      });
    }

    return bindingUnbinder;
  }

  @Override
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }
}
