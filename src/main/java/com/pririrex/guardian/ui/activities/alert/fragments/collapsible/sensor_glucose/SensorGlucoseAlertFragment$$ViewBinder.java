/*
 * Binds the sensor glucose alert fragment's views and its snooze click once the parent binder has
 * bound the shared collapsible fields, and undoes both on unbind. bind casts the unbinder returned
 * by the parent to this FragmentUnbinder, so it relies on the parent returning the one that
 * createUnbinder makes here. The snooze view is stored on that unbinder so that unbindFields can
 * later detach its click listener.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment$$ViewBinder;

public class SensorGlucoseAlertFragment$$ViewBinder<T extends SensorGlucoseAlertFragment> extends CollapsibleFragment$$ViewBinder<T>
{
  @Override public Unbinder bind(Finder finder, T target, Object source)
  {
    FragmentUnbinder unbinder = (FragmentUnbinder) super.bind(finder, target, source);

    // Required lookups fail the bind when the layout lacks one of these ids, so every subclass
    // layout must contain all six.
    target.glucoseAmount = finder.castView(finder.findRequiredView(source, R.id.sensor_glucose_alert_amount, "field 'glucoseAmount'"), R.id.sensor_glucose_alert_amount, "field 'glucoseAmount'");
    target.glucoseUnit = finder.castView(finder.findRequiredView(source, R.id.sensor_glucose_alert_unit, "field 'glucoseUnit'"), R.id.sensor_glucose_alert_unit, "field 'glucoseUnit'");
    target.system_notification_title = finder.castView(finder.findRequiredView(source, R.id.system_notification_title, "field 'system_notification_title'"), R.id.system_notification_title, "field 'system_notification_title'");
    target.system_notification_backdrop = finder.castView(finder.findRequiredView(source, R.id.system_notification_backdrop, "field 'system_notification_backdrop'"), R.id.system_notification_backdrop, "field 'system_notification_backdrop'");
    target.system_notification_text = finder.castView(finder.findRequiredView(source, R.id.system_notification_text, "field 'system_notification_text'"), R.id.system_notification_text, "field 'system_notification_text'");
    target.notification_gripper = finder.castView(finder.findRequiredView(source, R.id.notification_gripper, "field 'notification_gripper'"), R.id.notification_gripper, "field 'notification_gripper'");
    // Optional lookups leave collapseSpace and collapseSpace1 null when a layout lacks them, which
    // is why the fragment checks both for null before use.
    target.collapseSpace = finder.castView(finder.findOptionalView(source, R.id.collapseSpace, null), R.id.collapseSpace, "field 'collapseSpace'");
    target.collapseSpace1 = finder.castView(finder.findOptionalView(source, R.id.collapseSpace1, null), R.id.collapseSpace1, "field 'collapseSpace1'");

    View view;
    view = finder.findRequiredView(source, R.id.view_notification_timebubble, "method 'onSnoozeClicked'");
    // Kept on the unbinder so unbindFields can clear the click listener later.
    unbinder.snoozeButton = view;
    // The debouncing listener drops rapid repeat taps, so one press starts one snooze.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View clicked)
      {
        target.onSnoozeClicked();
      }
    });

    return unbinder;
  }

  @Override protected FragmentUnbinder<T> createUnbinder(T target)
  {
    return new FragmentUnbinder<T>(target);
  }

  /**
   * Carries the snooze view from bind to unbind in addition to the parent's state.
   */
  protected static class FragmentUnbinder<T extends SensorGlucoseAlertFragment> extends CollapsibleFragment$$ViewBinder.FragmentUnbinder<T>
  {
    View snoozeButton;

    protected FragmentUnbinder(T target)
    {
      super(target);
    }

    @Override protected void unbindFields(T target)
    {
      // The parent clears its fields first; this then nulls the views bound here so the fragment
      // keeps no references to its destroyed layout.
      super.unbindFields(target);

      target.glucoseAmount = null;
      target.glucoseUnit = null;
      target.system_notification_title = null;
      target.system_notification_backdrop = null;
      target.system_notification_text = null;
      target.notification_gripper = null;
      target.collapseSpace = null;
      target.collapseSpace1 = null;

      snoozeButton.setOnClickListener(null);
    }
  }
}
