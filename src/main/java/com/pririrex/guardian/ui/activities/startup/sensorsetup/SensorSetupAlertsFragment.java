/*
 * Startup-wizard step that asks whether to set up sensor alerts. It shows the intro message on
 * each resume and forwards the setup and skip taps to the host activity, which must implement
 * AlertsListener. The back button is shown on this step.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import android.content.Context;

import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.startup.StartupWizardBaseFragment;

public class SensorSetupAlertsFragment extends StartupWizardBaseFragment
{
	private AlertsListener listener;

	public interface AlertsListener
	{
		void onSetupAlerts();
		void onSkipAlerts();
	}

	@Override
	public void onResume()
	{
		// The message is set before super.onResume runs.
		showMessage(getString(R.string.LS_StartupWizard_AlertIntro3_SensorAlerts));
		super.onResume();
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		castContext(context);
		// Throws ClassCastException if the host activity does not implement AlertsListener.
		listener = (AlertsListener)context;
	}

	@OnClick(R.id.sensorsetup_alerts_setupalerts_button)
	public void onSetupAlertsClicked()
	{
		listener.onSetupAlerts();
	}

	@OnClick(R.id.sensorsetup_alerts_skipsensor_button)
	public void onSkipAlertsClicked()
	{
		listener.onSkipAlerts();
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.fragment_sensor_setup_alerts;
	}

	@Override
	protected boolean showsBackButton()
	{
		return true;
	}
}
