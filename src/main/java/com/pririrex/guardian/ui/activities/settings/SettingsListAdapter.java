/*
 * Shows SettingsItem rows in one of three layouts chosen by the item's SettingsType: text only,
 * text with a checkmark, or text with a value for every other type. getViewTypeCount and
 * getItemViewType make the list recycle rows only within the same type. getView inflates a layout
 * only when there is no recycled view, then sets every field that layout shows.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pririrex.diabetes.guardianconnect.R;

import java.util.ArrayList;

public class SettingsListAdapter extends ArrayAdapter<SettingsItem> {
    public SettingsListAdapter(Context context, ArrayList<SettingsItem> items) {
        // Layout id 0 is passed because getView inflates its own layouts and never uses
        // ArrayAdapter's default row.
        super(context, 0, items);
    }

    /**
     * One view type per SettingsType, since each type inflates its own layout, so a recycled row
     * is only handed to an item of its own type.
     */
    @Override
    public int getViewTypeCount() {
        return SettingsType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal runs from 0 to values().length - 1, inside the range getViewTypeCount
        // reports. A null entry in the list throws NullPointerException here.
        return getItem(position).type.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsItem item = getItem(position);

        View result;

        switch (item.type) {
            case TEXT_SIMPLE:
                // A recycled view is reused as it is, so every widget in it must be rebound below.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_settings_text_only, parent, false);
                }

                result = convertView;

                TextView textOnly = (TextView) convertView.findViewById(R.id.listItemName);
                textOnly.setText(item.getLabel());

                break;
            case TEXT_WITH_CHECKMARK:
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_settings_text_with_checkmark, parent, false);
                }

                result = convertView;

                TextView label = (TextView) convertView.findViewById(R.id.listItemName);
                label.setText(item.getLabel());

                TextView checkmark = (TextView) convertView.findViewById(R.id.listItemCheckmark);
                SettingsCheckmark check = item.getCheckmark();
                // Visibility is set in both cases because a recycled row may still show the
                // previous item's checkmark. INVISIBLE keeps the space so labels stay aligned.
                if (check == SettingsCheckmark.CHECKED) {
                    checkmark.setVisibility(View.VISIBLE);
                } else {
                    checkmark.setVisibility(View.INVISIBLE);
                }

                break;
            // Reached by every type other than the two above, and all of them share the
            // label-and-value layout.
            default:
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_settings_text_with_value, parent, false);
                }

                result = convertView;

                TextView name = (TextView) convertView.findViewById(R.id.listItemName);
                name.setText(item.getLabel());

                TextView value = (TextView) convertView.findViewById(R.id.listItemValue);
                value.setText(item.getDisplayValue());
        }

        return result;
    }
}
