/*
 * Shows a fixed list of strings in a styled wheel, one entry per index, from a copy of the array
 * given at construction.
 */
package com.pririrex.guardian.ui.common.wheel;

import android.content.Context;

/**
 * String Adapter for wheel component
 */
public class StringWheelAdapter extends StyledWheelAdapter {
    private final String[] items;

    public StringWheelAdapter(Context context, String... items) {
        super(context);
        this.items = items.clone();
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items[index];
    }
}
