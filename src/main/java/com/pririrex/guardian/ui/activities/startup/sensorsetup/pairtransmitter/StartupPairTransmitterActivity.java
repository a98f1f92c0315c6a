/*
 * Runs the startup transmitter pairing flow as a chain of fragments in one activity, then hands
 * off to the measurement-units step. On a fresh start it shows StartupPlaceTransmitterFragment.
 * Each fragment callback then pushes the next screen onto the back stack: placement, then removal,
 * then device selection. Device selection is only reached while location services are on, and
 * otherwise a dialog offers the location settings. When pairing succeeds, the next startup step is
 * saved in preferences before this activity is replaced.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup.pairtransmitter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;

import javax.inject.Inject;

import app.di.ui.ActivityComponent;
import app.base.BaseActivity;

import com.pririrex.guardian.common.android.LocationChecker;
import com.pririrex.guardian.ui.activities.sensorsetup.pairing.BasePairTransmitterPlaceTransmitterFragment;
import com.pririrex.guardian.ui.activities.sensorsetup.pairing.PairTransmitterDeviceSelectionFragment;
import com.pririrex.guardian.ui.activities.sensorsetup.pairing.PairTransmitterRemoveTransmitterFragment;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.StartupMeasurementUnitsActivity;
import com.pririrex.guardian.ui.common.DialogName;
import com.pririrex.guardian.ui.common.FragmentNavigation;

public class StartupPairTransmitterActivity extends BaseActivity implements
        BasePairTransmitterPlaceTransmitterFragment.PlaceTransmitterListener,
        PairTransmitterRemoveTransmitterFragment.RemoveTransmitterListener,
        PairTransmitterDeviceSelectionFragment.DeviceSelectionListener {

    @Inject
    LocationChecker locationPermissionChecker;
    @Inject
    FragmentNavigation fragmentNavigator;

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.injectStartupPairTransmitterActivity(this);
    }

    /**
     * Pushes the removal step with back-stack entry enabled, so Back returns to the placement
     * screen.
     */
    @Override
    public void onNextClicked2() {
        fragmentNavigator.replaceContentInBackStack(new PairTransmitterRemoveTransmitterFragment(), true);
    }

    @Override
    public void onTransmitterRemoved() {
        // Device selection is gated on location services. Without them the user gets a dialog
        // instead of the next screen, and this callback has to fire again to move on.
        if (locationPermissionChecker.isLocationEnabled()) {
            fragmentNavigator.replaceContentInBackStack(new PairTransmitterDeviceSelectionFragment(), true);
        } else {
            dialogManager.showDialog(DialogName.LOCATION_SERVICE,
                    new DialogInterface.OnClickListener[]{this::onLocationSettingsClick});
        }
    }

    /**
     * Only opens the system location settings screen. It does not re-check location or advance the
     * flow by itself.
     */
    public void onLocationSettingsClick(DialogInterface dialog, int which) {
        uiHelper.openAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    @Override
    public void onRetryScan() {
        // Clearing the whole back stack drops the removal and selection entries and leaves the
        // placement fragment added in onCreate.
        fragmentNavigator.popAllBackStack();
    }

    @Override
    public void onTransmitterPaired() {
        // The progress class is stored before the switch. AppDeviceGraylistedFragment reads it
        // back as its landing activity when the startup view is enabled.
        preferences.setStartupProgressClass(StartupMeasurementUnitsActivity.class);
        this.uiHelper.replaceWith(StartupMeasurementUnitsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the content fragment, so a
        // new placement fragment is added only when none exists.
        if (fragmentNavigator.getContentFragment() == null) {
            fragmentNavigator.replaceContent(new StartupPlaceTransmitterFragment());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow acts like Back. The result of the superclass call is still returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
