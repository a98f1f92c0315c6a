/*
 * Shows the reset-required screen and keeps an app-unavailable flag set in preferences for as long
 * as this activity exists. The fragment is added only when none was restored. The flag is set on
 * every create and cleared on destroy.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.os.Bundle;

import app.base.BaseActivity;

import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.FragmentNavigator;

public class AppUnavailableResetActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        final FragmentNavigation fragmentNavigator = new FragmentNavigator(getSupportFragmentManager());
        if (fragmentNavigator.getContentFragment() == null) {
            fragmentNavigator.replaceContent(new AppUnavailableResetRequiredFragment());
        }
        // Set on every create, including recreation, so the flag stays true across configuration
        // changes.
        preferences.setAppUnavailableInProgress(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared on destroy. A recreation sets it again in the following onCreate.
        preferences.setAppUnavailableInProgress(false);
    }
}
