package com.pririrex.guardian.ui.activities.settings;

import android.os.Bundle;

import androidx.fragment.app.m;

public class SnoozeTimeSettingsActivity extends SaveableSettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // saveAndClose in the parent saves only a non-null subFragment, so it must be assigned
        // here for the save to reach it.
        subFragment = new AlertSettingsSnoozeTimeFragment();
        final m fragmentManager = F().a();
        fragmentManager.a(android.R.id.content, subFragment);
        fragmentManager.a();
    }
}
