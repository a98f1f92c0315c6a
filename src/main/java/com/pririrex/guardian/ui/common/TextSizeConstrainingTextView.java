/*
 * Text view that picks one of two dimension resources as its text size on each setText, based on
 * character count, and forces white text.
 */
package com.pririrex.guardian.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * Text view which chooses between two text sizes, based on length of text.
 */
public class TextSizeConstrainingTextView extends AppCompatTextView {
    public TextSizeConstrainingTextView(Context context) {
        // Both shorter constructors chain here, and the default style is the platform
        // textViewStyle.
        this(context, null);
    }

    public TextSizeConstrainingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextSizeConstrainingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This is set after super, so it overrides any color given in XML attributes.
        setTextColor(Color.WHITE);
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // getDimensionPixelSize already returns pixels, hence COMPLEX_UNIT_PX. Example: "12.5" (4
        // chars) gets the short size, and "Calibrate" (9 chars) gets the long size.
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(
                        (text.length() < 6)
                                ? R.dimen.text_size_circular_tv_short
                                : R.dimen.text_size_circular_tv_long
                )
        );

        super.setText(text, type);
    }
}
