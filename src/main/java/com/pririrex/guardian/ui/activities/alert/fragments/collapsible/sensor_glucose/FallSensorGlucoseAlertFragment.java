/*
 * Supplies the fall alert layout and the red collapsed and extended backdrop drawables that the
 * shared sensor glucose alert fragment swaps between as it changes state.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose;

import com.pririrex.diabetes.guardianconnect.R;

public class FallSensorGlucoseAlertFragment extends SensorGlucoseAlertFragment
{

  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_system_notification_fall;
  }

  @Override
  protected int removeFragment()
  {
    return R.drawable.gradient_notification_red_collapsed;
  }

  @Override
  protected int getDefaultState()
  {
    return R.drawable.gradient_notification_red_extended;
  }
}
