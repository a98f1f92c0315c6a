/*
 * Shows MenuAlertSettingsFragment as the whole screen, with no layout of its own.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.os.Bundle;

import app.base.BaseActivity;

/**
 * Alert settings menu, opened from the main menu. The menu fragment fills the window's content
 * view and brings its own toolbar.
 */
public class AlertSettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity keeps its restored fragment instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            // The fragment goes straight into android.R.id.content, the window's content frame, so
            // no setContentView call is needed.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MenuAlertSettingsFragment())
                    .commit();
        }
    }
}
