/*
 * Shows a short-acting and a long-acting item with checkmarks, pre-checking the one that matches
 * the type SettingsEventsInsulinAmount currently holds. Picking an item returns its label under
 * "selectedValue" with RESULT_OK and closes the screen. The current choice is also set as the
 * result up front, so closing through home still returns it.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.storage.model.event.ActingType;

import java.util.ArrayList;

/**
 * {@link SettingsEventsInsulinType} implements view-logic for {@link R.layout#activity_settings_events_insulin_type}
 * Settings - >Event -> Insulin -> Insulin type page
 */

public class SettingsEventsInsulinType extends SettingsActivity {

    private void setResultItem(SettingsItem settingsItem) {
        // Null when the current type is neither RAPID nor LONG; then no result is set, and the
        // caller receives the default canceled result.
        if(settingsItem != null) {
            Intent result = new Intent();
            result.putExtra("selectedValue", settingsItem.getLabel());
            setResult(RESULT_OK, result);
        }
    }

    @Override
    protected void onSettingsItemSelected(SettingsListView listView, SettingsItem settingsItem) {
        AppLog.logInfo(SettingsEventsInsulinType.class.getCanonicalName(), "onItemSelected: " + settingsItem.toString());
        setResultItem(settingsItem);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_events_insulin_type);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Reads the static type that SettingsEventsInsulinAmount holds, to decide which item
        // starts checked.
        ActingType insulinType = SettingsEventsInsulinAmount.getInsulinType();

        ArrayList<SettingsItem> items = new ArrayList<>();

        SettingsItem longItem = new SettingsItem(
                SettingsType.TEXT_WITH_CHECKMARK,
                getResources().getString(R.string.LS_InsulinEvent_LongActing),
                insulinType.equals(ActingType.LONG) ? SettingsCheckmark.CHECKED : SettingsCheckmark.UNCHECKED);

        SettingsItem qItem = new SettingsItem(
                SettingsType.TEXT_WITH_CHECKMARK,
                getResources().getString(R.string.LS_InsulinEvent_ShortActing),
                insulinType.equals(ActingType.RAPID) ? SettingsCheckmark.CHECKED : SettingsCheckmark.UNCHECKED);

        // Short-acting is listed before long-acting.
        items.add(qItem);
        items.add(longItem);

        setupSettingsLists(new ArrayList[]{items});

        SettingsItem selectedItem = null;
        switch (insulinType) {
            case RAPID:
                selectedItem = qItem;
                break;

            case LONG:
                selectedItem = longItem;
                break;

            default:
                selectedItem = null;
                break;
        }

        // Presetting the result means leaving through home still returns the type that was already
        // chosen.
        setResultItem(selectedItem);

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
