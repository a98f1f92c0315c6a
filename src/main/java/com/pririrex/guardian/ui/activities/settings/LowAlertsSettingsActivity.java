package com.pririrex.guardian.ui.activities.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class LowAlertsSettingsActivity extends SaveableSettingsActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in the inherited subFragment field and added over the window's content view rather
        // than a layout container.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null
                && fragmentManager.findFragmentById(android.R.id.content) instanceof LowAlertSettingsFragment) {
            subFragment = (LowAlertSettingsFragment) fragmentManager.findFragmentById(android.R.id.content);
            return;
        }
        subFragment = new LowAlertSettingsFragment();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(android.R.id.content, subFragment);
        transaction.commit();
    }

}
