/*
 * Base for settings screens built from tagged list views. setupSettingsLists finds each
 * SettingsListView tagged "TAG_SETTINGS_LIST" in the window and gives it an adapter over its own
 * item list. Taps on any of these lists go through one shared listener to the subclass's
 * onSettingsItemSelected.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import app.util.ViewUtil;
import app.base.FullScreenActivity;

import com.pririrex.diabetes.guardianconnect.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SettingsActivity extends FullScreenActivity {
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    private final ArrayList<SettingsListAdapter> adapters = new ArrayList<>();

    protected ArrayList<SettingsListView> getAppComponent() {
        final ArrayList<SettingsListView> out = new ArrayList<>();

        // Searches the whole decor view and skips tagged views that are not SettingsListView. The
        // result keeps the order in which ViewUtil returns the views.
        final List<View> views = ViewUtil.findViewsByTag((ViewGroup) getWindow().getDecorView(), "TAG_SETTINGS_LIST");
        for (final View view : views) {
            if (view instanceof SettingsListView) {
                out.add((SettingsListView) view);
            }
        }
        return out;
    }

    protected abstract void onSettingsItemSelected(SettingsListView listView, SettingsItem settingsItem);

    /**
     * Precondition: allSettings must hold at least one list for each found section, matched by
     * position, or indexing throws. Extra lists are ignored.
     */
    protected void setupSettingsLists(final ArrayList<SettingsItem>... allSettings) {
        final ArrayList<SettingsListView> settingsSections = getAppComponent();
        for (int i = 0; i < settingsSections.size(); i++) {
            final ListView listView = settingsSections.get(i);
            final SettingsListAdapter adapter = new SettingsListAdapter(this, allSettings[i]);
            adapters.add(adapter);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    private final AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
        // Get item at specific position
        final SettingsListView clickedList = (SettingsListView) parent.findViewWithTag("TAG_SETTINGS_LIST");
        if (clickedList != null) {
            final SettingsItem settingsItem = clickedList.selectItem(position);
            if (settingsItem != null) {
                onSettingsItemSelected(clickedList, settingsItem);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
