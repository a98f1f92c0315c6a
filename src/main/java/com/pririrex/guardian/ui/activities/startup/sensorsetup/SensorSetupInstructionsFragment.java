/*
 * Shows the sensor-start instructions with a blank line between the lines and reports the done tap
 * to the host activity through InstructionsListener. The listener is set on attach and cleared on
 * detach, and onDoneClicked checks for null, so a tap that arrives after detach does nothing.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.startup.StartupWizardBaseFragment;

public class SensorSetupInstructionsFragment extends StartupWizardBaseFragment
{
	@BindView(R.id.startupSensorInstructions)
	TextView startupSensorInstructions;

	InstructionsListener listener;

	public interface InstructionsListener
	{
		void onDone();
	}

	private void showInstructions()
	{
		String instructions = getString(R.string.LS_StartupWizard_StartSensor_Instructions);

		// Puts a blank line between the instruction lines
		instructions = instructions.replaceAll("\n", "\n\n");

		startupSensorInstructions.setText(instructions);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		listener = null;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		castContext(context);
		// Throws ClassCastException if the host activity does not implement InstructionsListener.
		listener = (InstructionsListener)context;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Runs after super.onViewCreated, so the text view is already available when the
		// instructions are set.
		showInstructions();
	}

	@OnClick(R.id.sensorsetup_instructions_done_button)
	public void onDoneClicked()
	{
		if (listener != null)
		{
			listener.onDone();
		}
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.fragment_sensor_setup_instructions;
	}

	@Override
	protected boolean showsBackButton()
	{
		return true;
	}
}
