/*
 * Shows the acknowledgements screen: a list of licenses from the injected LicenseDataSource,
 * displayed through a LicenseAdapter, with a toolbar whose up button goes back.
 */
package com.pririrex.guardian.ui.activities.about.acknowledgement;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.di.ui.ActivityComponent;
import app.base.FullScreenActivity;

import com.pririrex.diabetes.guardianconnect.R;

public class AboutAcknowledgementsActivity extends FullScreenActivity {

    /**
     * Assigned by AboutAcknowledgementsMembersInjector through inject, and it must be set before
     * onCreate reads it.
     */
    LicenseDataSource licenseDataSource;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void inject(ActivityComponent component) {

        component.injectAboutAcknowledgementsActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind and findViewById look views up in
        // it.
        setContentView(R.layout.activity_about_acknowledgements);

        ButterKnife.bind(this);

        final RecyclerView recyclerView = findViewById(R.id.acknowledgements_recycler_view);
        final LicenseAdapter adapter = new LicenseAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The adapter keeps the returned list itself, so expansion flags set by row clicks live in
        // those License objects.
        adapter.setLicenses(licenseDataSource.getLicenses());

        setSupportActionBar(this.toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getSupportActionBar is null until an action bar is set, so it is checked before showing
        // the up arrow that onOptionsItemSelected handles.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

}
