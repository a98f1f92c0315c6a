/*
 * Lets the user pick a glucose unit and a carbohydrate unit during startup, shows a formatted
 * example for each choice, and enables the next button only once the required choices are made.
 * onViewCreated fills two single-choice lists: glucose units allowed for the stored country code,
 * and every CarbUnit. Each tap checks the row and calls refreshUi, which also runs on every resume
 * to set the title, the visibility of the examples and the button state. The chosen units are read
 * back from the checked rows' labels, and showConfirmDialog passes them to the host activity,
 * which must implement UnitsChangeListener.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import app.data.SyvaDorStorage;

import app.base.ButterKnifeFragment;

import app.di.factories.AppComponent;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.units.CarbUnit;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.localization.CountryGlucoseUnits;
import com.pririrex.guardian.ui.activities.settings.SettingsListAdapter;
import com.pririrex.guardian.ui.activities.settings.SettingsListView;
import com.pririrex.guardian.ui.activities.settings.SettingsItem;
import com.pririrex.guardian.ui.activities.settings.SettingsType;
import com.pririrex.guardian.ui.common.FragmentDialogView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MeasurementUnitsFragment extends ButterKnifeFragment
{
	@BindView(R.id.measurement_units_next_button)
	protected Button nextButton;
	@BindView(R.id.measurement_units_glucose_options)
	protected ViewGroup glucoseOptions;
	@BindView(R.id.settings_measure_units_list_glucose)
	protected SettingsListView settingsListGlucose;
	@BindView(R.id.measurement_units_glucose_example)
	protected TextView glucoseExampleText;
	@BindView(R.id.settings_measure_units_list_carbs)
	protected SettingsListView settingsListCarbs;
	@BindView(R.id.measurement_units_carbs_example)
	protected TextView carbsExampleText;
	@BindView(R.id.measurement_units_title)
	protected TextView measurementUnitsScreenTile;

	/**
	 * Supplies the country code that decides which glucose units are offered; onViewCreated and
	 * hasMultipleGlucoseUnits read it, so inject in onCreate must fill it before they run.
	 */
	SyvaDorStorage preferences;

	private UnitsChangeListener listener;

	/**
	 * EXCHANGES is shown with a sample of 3 and every other unit with 45, so EXCHANGES gives
	 * unit.toUnitString(3f).
	 */
	private String formatCarbExample(CarbUnit unit)
	{
		final float sampleGrams = 45;
		final float sampleExchanges = 3;

		switch (unit)
		{
		case EXCHANGES:
			return unit.toUnitString(sampleExchanges);
		default:
			return unit.toUnitString(sampleGrams);
		}
	}

	private String formatGlucoseExample(GlucoseUnit unit)
	{
		final int sampleMgdl = 100;
		final double sampleMmol = 5.6;

		switch (unit)
		{
		// The mmol/L sample is formatted with at most two decimals, so 5.6 prints as "5.6" with
		// the unit string appended directly; every other unit prints as "100 " followed by the
		// unit.
		case mmolL:
			return new DecimalFormat("#.##").format(sampleMmol) + unit;
		default:
			return sampleMgdl + " " + unit;
		}
	}

	private String getItemText(SettingsListView listView, int position)
	{
		// Returns the label the adapter was built with; getCarbUnit and getGlucoseUnit turn it
		// back into a unit through fromDisplayValue, so these labels must be strings
		// fromDisplayValue accepts.
		return ((SettingsItem)listView.getItemAtPosition(position)).getLabel();
	}

	private String formatTwoLines(String firstLine, String secondLine)
	{
		return getString(R.string.two_var_newline_separated, firstLine, secondLine);
	}

	private void onListItemSelected(AdapterView<?> parent, int position)
	{
		// The row is checked before the refresh so that refreshUi reads the new checked position.
		selectListItem(parent, position);
		refreshUi();
	}

	private void selectListItem(AdapterView<?> parent, int position)
	{
		((SettingsListView)parent).selectItem(position);
	}

	protected void updateGlucoseExample()
	{
		GlucoseUnit unit = getGlucoseUnit();
		// If fromDisplayValue yields null, the example keeps whatever text it already showed.
		if (unit != null)
		{
			glucoseExampleText.setText(getString(R.string.LS_Settings_Units_Example, formatGlucoseExample(unit)));
		}
	}

	/**
	 * Next requires a checked carbs row, plus a checked glucose row when the country offers more
	 * than one glucose unit. Example: two glucose units, carbs checked, glucose not: the inner
	 * expression is true && true, its negation is false, so Next stays disabled. With one glucose
	 * unit the inner part is false and only the carbs choice matters.
	 */
	protected boolean isNextEnabled()
	{
		return !(hasMultipleGlucoseUnits() && !isGlucoseSelected()) && isCarbsSelected();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshUi();
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		castContext(context);
		// Throws ClassCastException if the host activity does not implement UnitsChangeListener.
		listener = (UnitsChangeListener)context;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		ArrayList<SettingsItem> glucoseItems = new ArrayList<>();
		for (GlucoseUnit glucoseUnit : CountryGlucoseUnits.getUnitsForCountry(preferences.getCountryCode()))
		{
			glucoseItems.add(new SettingsItem(SettingsType.TEXT_WITH_CHECKMARK, glucoseUnit.toDisplayValue()));
		}

		ArrayList<SettingsItem> carbItems = new ArrayList<>();
		// Carb rows follow CarbUnit declaration order and use toString as the label, which
		// getCarbUnit later passes to fromDisplayValue.
		for (CarbUnit unit : CarbUnit.values())
		{
			carbItems.add(new SettingsItem(SettingsType.TEXT_WITH_CHECKMARK, unit.toString()));
		}

		SettingsListAdapter glucoseAdapter = new SettingsListAdapter(requireContext(), glucoseItems);
		SettingsListAdapter carbsAdapter = new SettingsListAdapter(requireContext(), carbItems);

		settingsListGlucose.setAdapter(glucoseAdapter);
		// Single-choice mode makes getCheckedPosition report one row, or a negative value while
		// nothing is checked.
		settingsListGlucose.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		settingsListCarbs.setAdapter(carbsAdapter);
		settingsListCarbs.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	protected void inject(AppComponent appComponent)
	{
		appComponent.inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		GuardianApplication application = GuardianApplication.getInstance();
		// Injection runs in onCreate, so preferences is set before onViewCreated builds the
		// glucose list from it.
		inject(application.getComponent().getComponent());
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.activity_measurement_units;
	}

	protected void updateExampleVisibility()
	{
		// The glucose example is shown only when the glucose list is visible and one of its rows
		// is checked.
		if (hasMultipleGlucoseUnits() && isGlucoseSelected())
		{
			glucoseExampleText.setVisibility(View.VISIBLE);
			updateGlucoseExample();
		}
		else
		{
			glucoseExampleText.setVisibility(View.GONE);
		}

		if (isCarbsSelected())
		{
			carbsExampleText.setVisibility(View.VISIBLE);
			updateCarbsExample();
		}
		else
		{
			carbsExampleText.setVisibility(View.GONE);
		}
	}

	protected void updateCarbsExample()
	{
		CarbUnit unit = getCarbUnit();
		if (unit != null)
		{
			carbsExampleText.setText(getString(R.string.LS_Settings_Units_Example, formatCarbExample(unit)));
		}
	}

	protected void refreshUi()
	{
		if (hasMultipleGlucoseUnits())
		{
			measurementUnitsScreenTile.setText(R.string.LS_Settings_Units_GlucoseCarbohydrateIntro);
			glucoseOptions.setVisibility(View.VISIBLE);
		}
		else
		{
			measurementUnitsScreenTile.setText(R.string.LS_Settings_Units_CarbohydrateIntro);
			glucoseOptions.setVisibility(View.GONE);
		}

		updateExampleVisibility();

		// The button state is recomputed on each refresh, so it follows every tap as well as every
		// resume.
		nextButton.setEnabled(isNextEnabled());
	}

	protected CarbUnit getCarbUnit()
	{
		return CarbUnit.fromDisplayValue(getItemText(settingsListCarbs, settingsListCarbs.getCheckedPosition()));
	}

	protected GlucoseUnit getGlucoseUnit()
	{
		// With a single glucose unit the list is hidden and never checked, so position 0 is read
		// and the only unit is returned.
		int position = 0;
		if (hasMultipleGlucoseUnits())
		{
			position = settingsListGlucose.getCheckedPosition();
		}
		return GlucoseUnit.fromDisplayValue(getItemText(settingsListGlucose, position));
	}

	public interface UnitsChangeListener
	{
		void onUnitsChosen(CarbUnit carbUnit, GlucoseUnit glucoseUnit);
	}

	/**
	 * Reports both checked positions as strings under "carbsList" and "glucoseList"; a list with
	 * nothing checked reports its negative position.
	 */
	public Map<String, String> getSelections()
	{
		Map<String, String> map = new HashMap<>();
		map.put("carbsList", String.valueOf(settingsListCarbs.getCheckedPosition()));
		map.put("glucoseList", String.valueOf(settingsListGlucose.getCheckedPosition()));
		return map;
	}

	@OnItemClick(R.id.settings_measure_units_list_carbs)
	public void onCarbsListClick(AdapterView<?> parent, int position)
	{
		onListItemSelected(parent, position);
	}

	@OnItemClick(R.id.settings_measure_units_list_glucose)
	public void onGlucoseListClick(AdapterView<?> parent, int position)
	{
		onListItemSelected(parent, position);
	}

	protected boolean isGlucoseSelected()
	{
		return !(settingsListGlucose.getCheckedPosition() < 0);
	}

	protected boolean isCarbsSelected()
	{
		return !(settingsListCarbs.getCheckedPosition() < 0);
	}

	protected boolean hasMultipleGlucoseUnits()
	{
		// The units are looked up for the country again on every call; the result is not cached.
		return CountryGlucoseUnits.getUnitsForCountry(preferences.getCountryCode()).length > 1;
	}

	public void showConfirmDialog()
	{
		FragmentDialogView fragmentDialogView = new FragmentDialogView(getBaseActivity());

		// The dialog body shows the glucose unit's display value on one line and the carb unit on
		// the next.
		String changesBody = formatTwoLines(getGlucoseUnit().toDisplayValue(), getCarbUnit().toString());
		fragmentDialogView.showDialog(R.string.LS_Settings_Units_ChangesTitle, changesBody, R.string.LS_Confirm, (dc, id) -> {
			// The units are read again when Confirm is pressed rather than taken from the values
			// shown when the dialog opened.
			listener.onUnitsChosen(getCarbUnit(), getGlucoseUnit());
		}, R.string.LS_Cancel);
	}
}
