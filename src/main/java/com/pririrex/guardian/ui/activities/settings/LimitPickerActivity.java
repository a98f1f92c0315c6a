/*
 * Edits one alert limit passed in by the launching intent and hands the chosen value back as the
 * activity result. onCreate sets the layout, binds views, runs injection, installs the toolbar and
 * reads an AlertSettingsState from the intent, which sets the title, header and picker. Leaving by
 * back or the toolbar home arrow ends in onBackPressedFallback, which sets RESULT_OK with a
 * SettingsOption carrying the picked value and the enabled flag from the incoming state.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.data.AlertSettings;
import app.base.BaseActivity;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.ui.common.wheel.LimitPickerView;

public class LimitPickerActivity extends BaseActivity {

    private AlertSettingsState limitSettings;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header)
    TextView header;
    @BindView(R.id.limit_picker)
    LimitPickerView limitPickerView;

    AlertSettings presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_limit_picker);

        ButterKnife.bind(this);

        checkSyvadorCredentials();

        setupToolbar(toolbar);

        Intent intent = getIntent();
        // The intent must carry this bundle extra, keyed by the simple class name, while the
        // parcelable inside is keyed by the full class name; if the bundle is absent, state is
        // null and the next line throws.
        Bundle state = intent.getBundleExtra(AlertSettingsState.class.getSimpleName());

        limitSettings = state.getParcelable(AlertSettingsState.class.getName());

        // Without a parcelable the title, header and picker keep their layout defaults.
        if (limitSettings != null) {
            setTitle(limitSettings.getDescription());
            header.setText(limitSettings.getLabel());
            // The picker is configured before its index is set, so setIndex works on the
            // configured picker.
            limitPickerView.configure(limitSettings.isChecked(), presenter);
            limitPickerView.setIndex(limitSettings.getValue());
            limitPickerView.setDescription(getString(R.string.LS_Settings_Alerts_LimitAlert_Limit));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Relies on setupToolbar in onCreate having installed an action bar, otherwise
        // getSupportActionBar returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void checkSyvadorCredentials() {
        GuardianApplication.getInstance().getComponent().request(this).injectLimitPickerActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The home arrow goes through the back path, so it sets the same result as the hardware
        // back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onBackPressedFallback() {
        // The result is set before the inherited fallback runs, so it is already in place if that
        // call finishes the activity.
        setResult(RESULT_OK, getAppComponent());
        super.onBackPressedFallback();
    }

    /**
     * Builds the result intent with one SettingsOption extra, keyed by its full class name,
     * holding the picker value and the incoming enabled flag.
     */
    private Intent getAppComponent() {
        return new Intent().putExtra(
                SettingsOption.class.getName(), new SettingsOption(limitPickerView.getValue(), limitSettings.isEnabled())
        );

    }

}
