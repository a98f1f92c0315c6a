/*
 * Image view that scales its drawable up from the top-left corner until it covers the view, so any
 * overflow is cut off at the right and bottom. Each constructor switches the view to MATRIX scale
 * type, and setFrame recomputes the matrix on every layout before the frame is applied.
 */
package com.pririrex.guardian.ui.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pririrex.guardian.ui.activities.alert.views.ImageViewTween;

/**
 * Image view with image cropped to fill view.
 */
public class ImageViewCropTop extends ImageViewTween {

    public ImageViewCropTop(Context context) {
        super(context);
        configureScaleType();
    }

    public ImageViewCropTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureScaleType();
    }

    public ImageViewCropTop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureScaleType();
    }

    private void configureScaleType() {
        // setImageMatrix only takes effect under the MATRIX scale type.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        final float layoutWidth = r-l;
        final float layoutHeight = b-t;

        Drawable drawable = getDrawable();
        if (drawable == null) {
            // The background drawable sizes the scale when no image is set, and with neither
            // present no matrix is applied.
            drawable = getBackground();
            if (drawable == null) {
                return super.setFrame(l, t, r, b);
            }
        }

        final float intrinsicWidth = drawable.getIntrinsicWidth();
        final float intrinsicHeight = drawable.getIntrinsicHeight();

        // Only upscales. Example: a 1080x600 view with a 720x800 image gives max(1.5, 0.75) = 1.5,
        // so the image is 1080x1200 and its bottom 600 pixels are cropped.
        final float scale = layoutWidth > intrinsicWidth || layoutHeight > intrinsicHeight
                ? Math.max(layoutWidth / intrinsicWidth, layoutHeight / intrinsicHeight)
                : 1.0f;

        final Matrix matrix = getImageMatrix();
        // Pivot (0,0) keeps the top-left edge fixed.
        matrix.setScale(scale, scale, 0, 0);
        setImageMatrix(matrix);

        return super.setFrame(l, t, r, b);
    }
}
