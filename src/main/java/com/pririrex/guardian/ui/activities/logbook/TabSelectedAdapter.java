/*
 * Gives empty bodies for all three tab callbacks, so a subclass overrides only the ones it needs.
 */
package com.pririrex.guardian.ui.activities.logbook;

import com.google.android.material.tabs.TabLayout;

public class TabSelectedAdapter implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
