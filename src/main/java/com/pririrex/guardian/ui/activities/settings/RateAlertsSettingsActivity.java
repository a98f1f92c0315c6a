/*
 * Hosts the rate-alert settings screen: on creation it puts a new AlertSettingsRateAlertFragment
 * into the window's content area, replacing whatever fragment was there, and keeps it in
 * subFragment.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

public class RateAlertsSettingsActivity extends SaveableSettingsActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.subFragment = new AlertSettingsRateAlertFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, this.subFragment);
        transaction.commit();

    }
}
