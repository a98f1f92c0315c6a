/*
 * A TextPaint with dithering on, whose inherited density field can be set at construction or
 * later.
 */
package com.pririrex.guardian.ui.activities.menu;

import android.text.TextPaint;

public class DensityTextPaint extends TextPaint {

    public DensityTextPaint(float density) {
        super();
        this.density = density;
        setDither(true);
    }

    public void setDensity(float density) {
        this.density = density;
    }
}
