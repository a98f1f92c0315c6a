/*
 * Hosts the snooze-time settings fragment as a SaveableSettingsActivity and places it in the
 * content root. subFragment is assigned before the commit, so saveAndClose can reach it.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

public class SnoozeTimeSettingsActivity extends SaveableSettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subFragment = new AlertSettingsSnoozeTimeFragment();
        final FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(android.R.id.content, subFragment);
        fragmentManager.commit();
    }
}
