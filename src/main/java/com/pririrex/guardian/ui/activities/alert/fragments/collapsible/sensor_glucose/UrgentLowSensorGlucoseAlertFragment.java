/*
 * Reuses the low sensor glucose layout and red backdrops but sets its own urgent title, and fills
 * the amount with a below-range label built from 40 when the alert has no count.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririrex.diabetes.guardianconnect.R;

public class UrgentLowSensorGlucoseAlertFragment extends SensorGlucoseAlertFragment
{
  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_system_notification_low_sensor_glucose;
  }

  @Override
  protected int removeFragment()
  {
    return  R.drawable.gradient_notification_red_collapsed;
  }

  @Override
  protected int getDefaultState()
  {
    return R.drawable.gradient_notification_red_extended;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);

    // Set after the base view exists, replacing whatever title the shared layout holds.
    system_notification_title.setText(R.string.LS_Alerts_LimitAlert_UrgentLowSensorGlucose_Title);
    if(alertInfo.getCount() == null) formatGlucoseAmount(R.string.LS_Value_BelowRange,
            40);

    return rootView;
  }
}
