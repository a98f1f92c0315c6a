/*
 * Runs a transmitter pairing flow in one fragment container, starting with
 * PairTransmitterPlaceFragment. The listener callbacks it implements move the flow forward. The
 * next click pushes PairTransmitterRemoveTransmitterFragment. A removed transmitter pushes
 * PairTransmitterDeviceSelectionFragment only while location is enabled, and otherwise shows a
 * dialog that opens the location settings. A paired transmitter finishes the activity, and a retry
 * clears the back stack.
 */
package com.pririrex.guardian.ui.activities.sensorsetup.pairing;

import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import butterknife.ButterKnife;

import app.base.FullScreenActivity;

import app.di.ui.ActivityComponent;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.android.LocationChecker;
import com.pririrex.guardian.ui.common.DialogName;
import com.pririrex.guardian.ui.common.FragmentNavigation;

public class PairTransmitterActivity extends FullScreenActivity implements
                                                          BasePairTransmitterPlaceTransmitterFragment.PlaceTransmitterListener,
                                                          PairTransmitterRemoveTransmitterFragment.RemoveTransmitterListener,
                                                          PairTransmitterDeviceSelectionFragment.DeviceSelectionListener {

    /**
     * Filled through injectPairTransmitterActivity, and both onCreate and the navigation callbacks
     * dereference it.
     */
    FragmentNavigation fragmentNavigator;

    /**
     * Read in onTransmitterRemoved to decide whether device selection can start.
     */
    LocationChecker locationChecker;

    /* ============================================================= */
    /* Lifecycle                                                     */
    /* ============================================================= */

    @Override
    protected void inject(final ActivityComponent activityComponent) {
        activityComponent.injectPairTransmitterActivity(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_toolbar_and_fragment);
        setSupportActionBar(ButterKnife.findById(this, R.id.toolbar));

        // only add the first fragment when none is shown yet
        if (fragmentNavigator.findFragment(R.id.fragment_container) == null) {
            fragmentNavigator.replaceFragment(R.id.fragment_container,
                                              new PairTransmitterPlaceFragment());
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The toolbar's home arrow behaves like the back button.
                onBackPressed();
                break;
            }
        }

        // The superclass result is returned for every item, including home after the back action
        // has already run.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNextClicked2() {
        // Placed with the back-stack variant, so the popAllBackStack in onRetryScan removes this
        // step again.
        fragmentNavigator.replaceFragmentInBackStack(R.id.fragment_container,
                                                     new PairTransmitterRemoveTransmitterFragment(),
                                                     true);
    }

    @Override
    public void onTransmitterRemoved() {
        if (locationChecker.isLocationEnabled()) {
            fragmentNavigator.replaceFragmentInBackStack(R.id.fragment_container,
                                                         new PairTransmitterDeviceSelectionFragment(),
                                                         true);
        } else {
            // The flow does not advance in this branch; the dialog's click only opens the system
            // location settings, and the remove step stays on screen.
            dialogManager.showDialog(DialogName.LOCATION_SERVICE,
                                            (dialog, which) -> uiHelper.openAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    public void onTransmitterPaired() {
        finish();
    }

    @Override
    public void onRetryScan() {
        // Pops every back-stack entry, which leaves only the fragment added in onCreate.
        fragmentNavigator.popAllBackStack();
    }
}
