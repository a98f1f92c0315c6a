package com.pririrex.guardian.ui.common.wheel;

import android.content.Context;

import f.a.b.h.d_2;

public class RangeWheelAdapter extends StyledWheelAdapter {

    protected d_2 formatter;

    public RangeWheelAdapter(Context context, int min, int max) {
        super(context);
        setRange(min, max);
    }

    @Override
    public int a() {
        return formatter.a();
    }

    @Override
    protected CharSequence a(int index) {
        return formatter.a(index);
    }

    /**
     * The pattern %02d pads to two digits, so 5 shows as 05. Calling this again replaces the
     * earlier range.
     */
    public void setRange(int min, int max) {
        formatter = new d_2(d, min, max, "%02d");
    }
}
