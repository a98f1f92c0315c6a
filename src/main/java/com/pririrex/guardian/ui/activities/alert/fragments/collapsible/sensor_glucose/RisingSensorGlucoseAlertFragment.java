/*
 * Gives the rising sensor glucose alert its layout and the orange backdrop pair, as resource ids
 * the base fragment turns into the backdrop image.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose;

import com.pririrex.diabetes.guardianconnect.R;

public class RisingSensorGlucoseAlertFragment extends SensorGlucoseAlertFragment
{
  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_system_notification_rise;
  }

  @Override
  protected int removeFragment()
  {
    return R.drawable.gradient_notification_orange_collapsed;
  }

  @Override
  protected int getDefaultState()
  {
    return R.drawable.gradient_notification_orange_extended;
  }
}
