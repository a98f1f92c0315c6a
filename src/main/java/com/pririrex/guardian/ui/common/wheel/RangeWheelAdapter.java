/*
 * Wheel adapter for whole numbers from min to max inclusive, zero-padded to two digits, so 0 to 59
 * gives "00" to "59". Count and text are delegated to a NumericWheelAdapter that setRange
 * replaces.
 */
package com.pririrex.guardian.ui.common.wheel;

import android.content.Context;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class RangeWheelAdapter extends StyledWheelAdapter {

    protected NumericWheelAdapter formatter;

    public RangeWheelAdapter(Context context, int min, int max) {
        super(context);
        setRange(min, max);
    }

    @Override
    public int getItemsCount() {
        return formatter.getItemsCount();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return formatter.getItemText(index);
    }

    public void setRange(int min, int max) {
        formatter = new NumericWheelAdapter(context, min, max, "%02d");
    }
}
