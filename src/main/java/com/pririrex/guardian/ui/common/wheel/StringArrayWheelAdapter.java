/*
 * Wheel adapter that shows a fixed string array, one item per element in array order, delegating
 * count and text to an ArrayWheelAdapter while StyledWheelAdapter supplies the styling.
 */
package com.pririrex.guardian.ui.common.wheel;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class StringArrayWheelAdapter extends StyledWheelAdapter {

    protected ArrayWheelAdapter<String> labels;

    public StringArrayWheelAdapter(Context context, String[] items) {
        super(context);
        labels = new ArrayWheelAdapter<>(context, items);
    }

    @Override
    public int getItemsCount() {
        return labels.getItemsCount();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return labels.getItemText(index);
    }
}
