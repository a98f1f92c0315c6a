/*
 * Shows the licence text full screen, with an Up button that acts as Back. The EULA view is
 * wrapped in a ScrollView built in code so long text can scroll; no layout resource is used.
 */
package com.pririrex.guardian.ui.activities.about;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ScrollView;

import app.base.FullScreenActivity;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.eula.EULAView;

/**
 * Shows the end user licence agreement, opened from the About screen.
 */
public class AboutEulaActivity extends FullScreenActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(new EULAView(this, null));
        setContentView(scrollView);
        setTitle(R.string.LS_StartupWizard_EndUserLicenseAgreementTitle);
        // Some themes have no action bar, so Up is enabled only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed and returns to whichever screen opened this one, not to a
        // fixed parent.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
