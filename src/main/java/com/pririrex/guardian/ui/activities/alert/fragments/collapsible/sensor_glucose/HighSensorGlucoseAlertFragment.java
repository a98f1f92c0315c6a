/*
 * Shows a high sensor glucose alert with the orange backdrop pair, and when the alert carries no
 * count it fills the amount with an above-range label built from 400.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririrex.diabetes.guardianconnect.R;

public class HighSensorGlucoseAlertFragment extends SensorGlucoseAlertFragment
{

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final  Bundle savedInstanceState)
  {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // A null count means the base class left the amount text untouched, so 400, converted to
    // display units, is formatted into the label instead.
    if(alertInfo.getCount() == null) formatGlucoseAmount(R.string.LS_Value_AboveRange,
            400);
    return view;
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_system_notification_highsensorglucose;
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
