package com.pririrex.guardian.ui.activities.logbook;

import com.google.android.material.tabs.TabLayout;

/**
 * No-op callbacks, so LogbookFragment overrides only the one it needs.
 */
public class TabSelectedAdapter implements TabLayout.d_2 {
    @Override
    public void a(TabLayout.g tab) {

    }

    @Override
    public void b(TabLayout.g tab) {

    }
}
