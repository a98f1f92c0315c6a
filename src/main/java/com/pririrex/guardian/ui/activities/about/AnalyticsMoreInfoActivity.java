/*
 * Hosts AnalyticsMoreInfoFragment under a toolbar from a shared layout. The toolbar becomes the
 * action bar so its items reach onOptionsItemSelected, where Up is handled as Back.
 */
package com.pririrex.guardian.ui.activities.about;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.base.FullScreenActivity;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.startup.AnalyticsMoreInfoFragment;

/**
 * Shows the analytics information page, opened from the About screen.
 */
public class AnalyticsMoreInfoActivity extends FullScreenActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_toolbar_and_fragment);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only on first creation; otherwise two would stack in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new AnalyticsMoreInfoFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // All other items fall through to the base class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
