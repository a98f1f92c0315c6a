/*
 * Reads the theme's default text appearance into four fields and applies them to a TextPaint. Call
 * readAppearance first; until then the fields keep their defaults of 15 px, no color, and -1 for
 * style and typeface, which applyTo treats as sans serif with no forced style. applyTo maps the
 * typeface index to a Typeface and passes it with the style to applyTypefaceStyle, which installs
 * the typeface and fakes any bold or italic that the typeface lacks.
 */
package com.pririrex.guardian.ui.activities.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextAppearance {

    private static final int[] ATTRS_TEXT_APPEARANCE = {
            android.R.attr.textAppearance
    };
    /**
     * Positions in this array are the indices tested in readAppearance: 0 is size, 1 is typeface,
     * 2 is style and 3 is color.
     */
    private static final int[] ATTRS_TEXT = {
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor
    };
    public int textSize;
    public ColorStateList textColor;
    int textStyle;
    int typefaceIndex;

    public TextAppearance() {
        textSize = 15;
        textColor = null;
        textStyle = -1;
        typefaceIndex = -1;
    }

    public void readAppearance(Context context) {
        TypedArray attrs = context.getTheme().obtainStyledAttributes(ATTRS_TEXT_APPEARANCE);
        TypedArray textAppearance = null;
        // This is the resource id of the theme's textAppearance, or -1 when the theme sets none,
        // in which case every field keeps its current value.
        int ap = attrs.getResourceId(0, -1);
        if (ap != -1) {
            textAppearance = context.obtainStyledAttributes(ap, ATTRS_TEXT);
        }
        if (textAppearance != null) {
            // getIndex visits only the attributes the style defines, so an absent attribute leaves
            // its field unchanged.
            for (int i = 0; i < textAppearance.getIndexCount(); i++) {
                int index = textAppearance.getIndex(i);
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index == 3) {
                                textColor = textAppearance.getColorStateList(index);
                            }
                        } else {
                            textStyle = textAppearance.getInt(index, textStyle);
                        }
                    } else {
                        typefaceIndex = textAppearance.getInt(index, typefaceIndex);
                    }
                } else {
                    textSize = textAppearance.getDimensionPixelSize(index, textSize);
                }
            }
            textAppearance.recycle();
        }
        attrs.recycle();
    }

    public void applyTypefaceStyle(Typeface typeface, int style, TextPaint textPaint) {
        boolean bold = false;
        float skewX = 0.0f;
        if (style > 0) {
            Typeface tf;
            if (typeface == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(typeface, style);
            }
            setTypefaceIfChanged(tf, textPaint);

            // fake whatever style the chosen typeface cannot render itself
            int typefaceStyle = tf != null ? tf.getStyle() : 0;
            // These are the style bits the typeface cannot supply. For example, BOLD_ITALIC
            // requested on a typeface reporting BOLD gives need = ITALIC, so only the skew is
            // applied.
            int need = style & ~typefaceStyle;
            if ((need & Typeface.BOLD) != 0) {
                bold = true;
            }
            textPaint.setFakeBoldText(bold);
            if ((need & Typeface.ITALIC) != 0) {
                skewX = -0.25f;
            }
            textPaint.setTextSkewX(skewX);
        } else {
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
            setTypefaceIfChanged(typeface, textPaint);
        }
    }

    public void applyTo(TextPaint textPaint) {
        // typefaceIndex 2 maps to SERIF and 3 to MONOSPACE; every other value, including -1, maps
        // to SANS_SERIF.
        applyTypefaceStyle(
                (typefaceIndex != 1) ? ((typefaceIndex != 2) ? ((typefaceIndex != 3) ? Typeface.SANS_SERIF : Typeface.MONOSPACE) : Typeface.SERIF) : Typeface.SANS_SERIF,
                textStyle, textPaint);
    }

    /**
     * Compares by reference and returns true only when it replaced the paint's typeface.
     */
    public boolean setTypefaceIfChanged(Typeface newTypeface, TextPaint textPaint) {
        Typeface oldTypeface = textPaint.getTypeface();
        if (oldTypeface != newTypeface) {
            textPaint.setTypeface(newTypeface);
            return true;
        }
        return false;
    }
}
