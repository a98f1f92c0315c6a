/*
 * Reuses the unit-selection screen from MeasurementUnitsFragment as an editor: a save menu item
 * replaces the wizard's next button. When the view is created, the stored carb and glucose units
 * are preselected and the resulting selections are saved as a snapshot. Both the save item and
 * refresh compare the current selections with that snapshot. If they are equal the host activity
 * is finished, and if they differ a confirmation dialog is shown.
 */
package com.pririrex.guardian.ui.activities.sensorsetup;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import app.data.AlertSettings;

import app.di.factories.AppComponent;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.units.CarbUnit;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.ui.activities.settings.SettingsListView;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.MeasurementUnitsFragment;

import java.util.Map;

public class SensorSetupUnitsFragment extends MeasurementUnitsFragment implements Refreshable {

    /**
     * Set by SensorSetupUnitsFragmentMembersInjector, and it must be set before onViewCreated
     * reads the stored units from it.
     */
    AlertSettings unitsSettings;

    /**
     * Null until onViewCreated runs, so a save or refresh that comes before the view exists would
     * throw when equals is called on it.
     */
    private Map<String, String> initialUnits;

    @Override
    protected void inject(final AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setMenuVisibility(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden because leaving this screen goes through the save menu item instead.
        nextButton.setVisibility(View.GONE);
        selectCurrentOption(settingsListCarbs, unitsSettings.getCarbDisplayUnits(), CarbUnit.values());
        selectCurrentOption(settingsListGlucose, unitsSettings.getGlucoseDisplayUnits(), GlucoseUnit.values());
        // The snapshot is taken after preselection, so a screen the user never touched compares
        // equal and simply closes.
        initialUnits = getSelections();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveUnitsIfChanged();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private <T extends Enum<T>> void selectCurrentOption(final SettingsListView settingsList,
                                                         final Enum<T> currentOption,
                                                         final Enum<T>[] values) {

        int selectedItem = 0;
        // The stored ordinal is used only when the list has exactly one row per enum constant;
        // otherwise row 0 is selected, for example ordinal 2 with three rows and three constants
        // selects row 2, but with two rows it selects row 0.
        if (settingsList.getAdapter().getCount() == values.length) {
            selectedItem = currentOption.ordinal();
        }
        settingsList.selectItem(selectedItem);
    }

    @Override
    public void refresh() {
        saveUnitsIfChanged();
    }

    private void saveUnitsIfChanged() {
        // Map equality compares every key and value, so changing either unit back to its starting
        // value counts as no change.
        if (initialUnits.equals(getSelections())) {
            closeScreen();
        } else {
            showConfirmDialog();
        }
    }

    private void closeScreen() {
        getActivity().finish();
    }
}
