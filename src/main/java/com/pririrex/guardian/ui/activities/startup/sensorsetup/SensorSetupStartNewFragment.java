/*
 * First step of sensor setup: offers to start a new sensor or skip setup and forwards the choice
 * to the host activity, which must implement StartNewListener. On each resume it shows the wizard
 * message and styles the intro text. The back button is hidden on this step.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.startup.StartupWizardBaseFragment;

public class SensorSetupStartNewFragment extends StartupWizardBaseFragment
{
	@BindView(R.id.startup_start_sensor_intro)
	TextView startSensorText;
	private StartNewListener listener;

	public interface StartNewListener
	{
		void onStartNewSensor();

		void onSkipSensorSetup();
	}

	private void applyIntroStyle()
	{
		SpannableString sensortext = new SpannableString(startSensorText.getText());
		TextAppearanceSpan normalText = new TextAppearanceSpan(requireContext(), R.style.startupText);
		// The span covers the text from its start up to the first newline, so only the first line
		// gets the startupText style; for "Start sensor\nDetails" indexOf gives 12 and characters
		// 0 to 11 are styled.
		sensortext.setSpan(normalText, 0, startSensorText.getText().toString().indexOf("\n"), 0);
		startSensorText.setText(sensortext);
	}

	@Override
	public void onResume()
	{
		showMessage(getString(R.string.LS_StartupWizard_StartSensor));
		// The span is rebuilt from the current text on every onResume call, before super.onResume() runs.
		applyIntroStyle();
		super.onResume();
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		castContext(context);
		// Throws ClassCastException if the host activity does not implement StartNewListener.
		listener = (StartNewListener)context;
	}

	@OnClick(R.id.sensorsetup_intro_skipsensor_button)
	public void onSkipSensorSetupButtonClick()
	{
		listener.onSkipSensorSetup();
	}

	@OnClick(R.id.sensorsetup_intro_startnewsensor_button)
	public void onStartNewSensorButtonClick()
	{
		listener.onStartNewSensor();
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.fragment_sensor_setup_startnew;
	}

	@Override
	protected boolean showsBackButton()
	{
		// Returning false hides the back button on this step.
		return false;
	}
}
