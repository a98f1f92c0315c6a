/*
 * Hosts a units fragment under a toolbar, and saves the chosen carb and glucose units to
 * AlertSettings before closing. A back press goes to the hosted fragment's refresh() when that
 * fragment implements Refreshable; otherwise default back handling runs. The toolbar's up button
 * is routed through the same back path.
 */
package com.pririrex.guardian.ui.activities.sensorsetup;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.data.AlertSettings;
import app.di.ui.ActivityComponent;
import app.base.FullScreenActivity;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.units.CarbUnit;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.MeasurementUnitsFragment;
import com.pririrex.guardian.ui.common.FragmentNavigation;

/**
 * Activity to edit the measurement units settings.
 */
public class MeasurementUnitsActivity extends FullScreenActivity implements MeasurementUnitsFragment.UnitsChangeListener {

    /**
     * Both fields are assigned by MeasurementUnitsActivity_MembersInjector, and must be set before
     * onCreate reads fragmentNavigator.
     */
    FragmentNavigation fragmentNavigator;

    AlertSettings settingsStore;

    @Override
    protected void onBackPressedFallback() {
        // a refreshable fragment handles back navigation itself
        Fragment fragment = fragmentNavigator.findFragment(R.id.fragment_container);
        if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        } else {
            super.onBackPressedFallback();
        }
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.injectMeasurementUnitsActivity(this);
    }

    @Override
    public void onUnitsChosen(CarbUnit carbUnit, GlucoseUnit glucoseUnit) {
        // Both units are stored before finish(), so the screen closes only after the settings are
        // written.
        settingsStore.setCarbDisplayUnits(carbUnit);
        settingsStore.setGlucoseDisplayUnits(glucoseUnit);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_toolbar_and_fragment);

        setSupportActionBar((Toolbar) ButterKnife.findById(this, R.id.toolbar));

        // Adds the fragment only when the container is empty, so a recreated activity keeps its
        // restored fragment instead of stacking a second one.
        if (fragmentNavigator.findFragment(R.id.fragment_container) == null) {
            fragmentNavigator.replaceFragment(R.id.fragment_container, new SensorSetupUnitsFragment());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
