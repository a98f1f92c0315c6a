/*
 * Settings menu screen that hides its own toolbar and, after each superclass resume, applies an
 * ActionBarConfigurator built for the hosting activity.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;

import com.pririrex.guardian.ui.activities.menu.ActionBarConfigurator;

public class SettingsMenuFragment extends MenuAlertSettingsFragment {

    @Override
    public void onResume() {
        super.onResume();
        new ActionBarConfigurator(getActivity()).apply();
    }

    /**
     * Configure the settings toolbar to be hidden.
     */
    @Override
    protected void setupToolbar() {
        toolbar.setVisibility(View.GONE);
    }
}
