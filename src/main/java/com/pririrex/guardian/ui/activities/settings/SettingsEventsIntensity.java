/*
 * Lists every RunningIntensity with a checkmark on the one passed in as an ordinal under
 * "selectedValue". It returns the checked position as an int keyed by the enum's simple name, the
 * key restoreEnum in SettingsEventsExercise reads.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.storage.model.event.RunningIntensity;

import java.util.ArrayList;

/**
 * {@link SettingsEventsIntensity} implements view-logic for
 * Running Intensity page.
 */
public class SettingsEventsIntensity extends SettingsActivity {

    private void setResultIntensity(int value) {
        Intent result = new Intent();
        result.putExtra(RunningIntensity.class.getSimpleName(), value);
        setResult(RESULT_OK, result);
    }

    @Override
    protected void onSettingsItemSelected(SettingsListView listView, SettingsItem settingsItem) {
        // Items follow values() order, so the checked position equals the intensity ordinal.
        setResultIntensity(listView.getCheckedPosition());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_events_intensity);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // A missing extra defaults to MEDIUM.
        RunningIntensity intensity = RunningIntensity.values()[getIntent().getIntExtra("selectedValue", RunningIntensity.MEDIUM.ordinal())];

        ArrayList<SettingsItem> items = new ArrayList<>();
        for (RunningIntensity runningIntensity: RunningIntensity.values()) {
            SettingsItem item = new SettingsItem(
                    SettingsType.TEXT_WITH_CHECKMARK,
                    runningIntensity.getCompactIntensity(),
                    intensity.equals(runningIntensity) ? SettingsCheckmark.CHECKED : SettingsCheckmark.UNCHECKED
            );
            items.add(item);
        }

        setupSettingsLists(new ArrayList[]{items});
        // Presets the incoming value so that leaving through home returns it unchanged.
        setResultIntensity(intensity.ordinal());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
