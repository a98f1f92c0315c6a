/*
 * Hosts the startup measurement-units step and moves the wizard forward. The activity listens to
 * the units fragment: once units are chosen it saves both units and swaps in the usage-alert
 * fragment. When that alert is agreed to, it records sensor setup as the startup progress and
 * opens that activity.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import android.os.Bundle;

import app.di.ui.ActivityComponent;

import app.base.BaseActivity;

import app.data.AlertSettings;

import com.pririrex.guardian.common.units.CarbUnit;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.ui.activities.sensorsetup.pairing.PairTransmitterUsageAlertFragment;
import com.pririrex.guardian.ui.common.FragmentNavigation;

public class StartupMeasurementUnitsActivity extends BaseActivity implements PairTransmitterUsageAlertFragment.UsageAlertListener, MeasurementUnitsFragment.UnitsChangeListener
{
	FragmentNavigation fragmentHost;
	AlertSettings unitStore;

	@Override
	protected void inject(ActivityComponent component)
	{
		component.injectStartupMeasurementUnitsActivity(this);
	}

	@Override
	public void onUnitsChosen(CarbUnit carbUnit, GlucoseUnit glucoseUnit)
	{
		unitStore.setCarbDisplayUnits(carbUnit);
		unitStore.setGlucoseDisplayUnits(glucoseUnit);
		// The units are saved before the usage-alert fragment replaces the content, so they are
		// already stored when the next screen appears.
		fragmentHost.replaceContent(new PairTransmitterUsageAlertFragment());
	}

	@Override
	public void onAgreed()
	{
		// Progress is recorded before the next activity opens, so the stored step already points
		// to sensor setup.
		preferences.setStartupProgressClass(StartupSensorSetupActivity.class);
		uiHelper.open(StartupSensorSetupActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A new fragment is added only when the host has no content fragment yet, so an existing
		// one is kept rather than replaced.
		if (fragmentHost.getContentFragment() == null)
		{
			fragmentHost.replaceContent(new StartupMeasurementUnitsFragment());
		}
	}
}
