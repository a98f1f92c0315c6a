package com.pririrex.guardian.ui.common.wheel;

import android.content.Context;

import app.util.TextViewUtility;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * This is a simple hour wheel adapter. It supports 12 or 24 hour wheels of the
 * following format: 0-23 hours or 1-12 hours
 * 
 */
public class HourWheelAdapter extends StyledWheelAdapter {

    /** wheel adapter that does range of integer values */
    protected NumericWheelAdapter numericAdapter;

    /** flag for making wheel twelve hour */
    protected boolean twelveHour = false;

    /**
     * constructor
     * 
     * @param context
     * @param twelveHourWheel
     *            set to true to make the content of the wheel uses twelve hours.
     */
    public HourWheelAdapter(Context context, boolean twelveHourWheel) {
        super(context);
        setTwelveHour(twelveHourWheel);
    }

    /**
     * 12 or 24 entries, matching the range built in setTwelveHour.
     */
    @Override
    public int getItemsCount() {
        return twelveHour ? 12 : 24;
    }

    @Override
    protected CharSequence getItemText(int index) {
        CharSequence text;
        if (twelveHour) {
            // In twelve-hour mode index 0 reads entry 11 and index k reads entry k - 1, so each
            // entry sits one place later on the wheel.
            if (index == 0) {
                text = numericAdapter.getItemText(11);
            } else {
                text = numericAdapter.getItemText(index - 1);
            }
        } else {
            text = numericAdapter.getItemText(index);
        }
        return TextViewUtility.formatIntString(text.toString());
    }

    /**
     * change the format of content of the wheel to twelve or twenty four hour
     * 
     * @param twelveHourWheel
     *            set to true to make the content of the wheel uses twelve hours.
     */
    public void setTwelveHour(boolean twelveHourWheel) {
        twelveHour = twelveHourWheel;
        // Rebuilt on every change, so the range always agrees with twelveHour and getItemsCount().
        numericAdapter = twelveHourWheel ? new NumericWheelAdapter(context, 1,
                12) : new NumericWheelAdapter(context, 0, 23);
    }
}
