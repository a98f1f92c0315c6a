package com.pririrex.guardian.ui.common.wheel;

import android.content.Context;

import f.a.b.h.c_2;

/**
 * Labels follow the given array in order. DateTimePickerView depends on AM at index 0 and PM at
 * index 1.
 */
public class StringArrayWheelAdapter extends StyledWheelAdapter {

    protected c_2<String> labels;

    public StringArrayWheelAdapter(Context context, String[] items) {
        super(context);
        labels = new c_2<>(context, items);
    }

    @Override
    public int a() {
        return labels.a();
    }

    @Override
    protected CharSequence a(int index) {
        return labels.a(index);
    }
}
