/*
 * Hosts LowAlertSettingsFragment in the activity's content area. If the activity is recreated with
 * saved state and the restored fragment has that type, it is reused; otherwise a new one is added.
 * The inherited subFragment field always ends up pointing at the fragment on screen.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class LowAlertsSettingsActivity extends SaveableSettingsActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment restored = fragmentManager.findFragmentById(android.R.id.content);
        // Without this check a recreated activity would add a second fragment on top of the one
        // the FragmentManager restored.
        if (savedInstanceState != null && restored instanceof LowAlertSettingsFragment) {
            subFragment = (LowAlertSettingsFragment) restored;
            return;
        }
        subFragment = new LowAlertSettingsFragment();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(android.R.id.content, subFragment);
        transaction.commit();
    }

}
