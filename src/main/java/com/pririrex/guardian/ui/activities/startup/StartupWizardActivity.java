/*
 * Runs the first-launch wizard as a chain of fragments inside one activity. Each page reports its
 * button press through a listener interface that this activity implements, and the activity
 * answers by swapping in the next page. The order is licence agreement, analytics consent, getting
 * started, two info pages, then sign-in. After sign-in, the saved startup progress is set to
 * transmitter pairing and that activity opens.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.os.Bundle;
import android.view.MenuItem;

import app.base.BaseActivity;

import com.pririrex.guardian.ui.activities.syvador.SyvaDorSignInFragment;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.pairtransmitter.StartupPairTransmitterActivity;

public class StartupWizardActivity extends BaseActivity
        implements StartupWizardEulaFragment.EulaListener,
        StartupWizardGettingStartedFragment.GettingStartedListener,
        StartupWizardGettingStartedInfo1Fragment.Info1Listener,
        StartupWizardGettingStartedInfo2Fragment.Info2Listener,
        SyvaDorSignInFragment.SignInListener,
        AnalyticsConsentFragment.AnalyticsConsentListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds the agreement page only when no content fragment exists, so a recreated activity
        // keeps its restored page instead of restarting.
        if (fragmentLookup.getContentFragment() == null) {
            fragmentLookup.replaceContent(new StartupWizardEulaFragment());
        }
        // With the startup view switched off, navigation goes straight to the main screen; the
        // agreement page has still been placed above.
        if (!preferences.isStartupViewEnabled()) {
            uiHelper.navigateTo(MainActivity.class);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Makes the toolbar up arrow act like the system back button.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEulaAccepted() {
        // Uses plain replaceContent, unlike the later pages, which use the back-stack variant.
        fragmentLookup.replaceContent(new AnalyticsConsentFragment());
    }

    @Override
    public void onAnalyticsAllowed() {
        showGettingStartedFragment();
    }

    @Override
    public void onAnalyticsDenied() {
        showGettingStartedFragment();
    }

    @Override
    public void onMoreInfoRequested() {
        fragmentLookup.replaceContentInBackStack(new AnalyticsMoreInfoFragment(), true);
    }

    @Override
    public void onGettingStartedAccepted() {
        fragmentLookup.replaceContentInBackStack(new StartupWizardGettingStartedInfo1Fragment(), true);
    }

    @Override
    public void onInfo1NextRequested() {
        fragmentLookup.replaceContentInBackStack(new StartupWizardGettingStartedInfo2Fragment(), true);
    }

    @Override
    public void onInfo2NextRequested() {
        fragmentLookup.replaceContentInBackStack(new SyvaDorSignInFragment(), true);
    }

    @Override
    public void onSignedIn() {
        // Recorded before navigating, so the stored progress already points at the pairing step.
        preferences.setStartupProgressClass(StartupPairTransmitterActivity.class);
        uiHelper.navigateTo(StartupPairTransmitterActivity.class);
    }

    private void showGettingStartedFragment() {
        fragmentLookup.replaceContent(new StartupWizardGettingStartedFragment());
    }
}
