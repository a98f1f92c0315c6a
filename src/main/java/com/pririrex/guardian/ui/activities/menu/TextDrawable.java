/*
 * A stateful Drawable that renders text through a StaticLayout sized to the text's natural width.
 * Changing the text, size or alignment rebuilds the layout, resets the bounds to the layout's size
 * and invalidates; the intrinsic width and height then report those bounds. Color comes from a
 * ColorStateList resolved against the drawable state, and the constructor seeds size, color and
 * typeface from the theme's text appearance through TextAppearance.
 */
package com.pririrex.guardian.ui.activities.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * A {@link Drawable} object used to draw containing text.
 *
 */
public class TextDrawable extends Drawable {

    /**
     * Holds the layout size after each rebuild and the assigned bounds after onBoundsChange; both
     * intrinsic sizes read it.
     */
    private final Rect bounds;
    private final DensityTextPaint paint;
    private final Resources resources;

    private StaticLayout layout;
    private CharSequence text;
    private Layout.Alignment alignment;
    private Path path;
    private ColorStateList textColor;

    public TextDrawable(Context context) {
        // text and alignment are set first because setTextSizePx below may rebuild the layout,
        // which reads both.
        text = "";
        alignment = Layout.Alignment.ALIGN_NORMAL;

        resources = context.getResources();

        bounds = new Rect();

        paint = new DensityTextPaint(1.0f);
        paint.setDensity(resources.getDisplayMetrics().density);
        TextAppearance appearance = new TextAppearance();
        appearance.readAppearance(context);
        ColorStateList colorStateList = appearance.textColor;
        // Without a theme text color, menu_home_text is used for every state.
        setTextColor(colorStateList != null ? colorStateList : ColorStateList.valueOf(ContextCompat.getColor(context, R.color.menu_home_text)));
        setTextSizePx(appearance.textSize);
        appearance.applyTo(paint);
    }

    private void rebuildLayout() {
        // The width is the unwrapped text width rounded up, for example 52.3 px becomes 53, so
        // lines do not wrap for lack of width.
        double desired = Math.ceil(Layout.getDesiredWidth(text, paint));
        layout = new StaticLayout(text, paint, (int) desired, alignment, 1.0f, 0.0f, false);
        bounds.set(0, 0, layout.getWidth(), layout.getHeight());
        invalidateSelf();
    }

    private final void setTextSizePx(float sizePx) {
        if (sizePx != paint.getTextSize()) {
            paint.setTextSize(sizePx);
            rebuildLayout();
        }
    }

    private boolean updateColorForState(int... state) {
        // Falls back to -1 when the list has no entry for the state; the boolean tells
        // onStateChange whether a redraw is needed.
        int color = textColor.getColorForState(state, -1);
        int oldColor = paint.getColor();
        if (oldColor != color) {
            paint.setColor(color);
            return true;
        } else {
            return false;
        }
    }

    public void setTextSize(int unit, float size) {
        setTextSizePx(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
    }

    public final void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
        updateColorForState(getState());
    }

    public void setAlignment(Layout.Alignment alignment) {
        if (!this.alignment.equals(alignment)) {
            this.alignment = alignment;
            rebuildLayout();
        }
    }

    public void setText(CharSequence text) {
        if (text == null) {
            this.text = "";
        } else {
            // Non-null text gets three leading spaces, which count in the measured width; null
            // becomes empty text with no spaces.
            this.text = "   " + text;
        }
        rebuildLayout();
    }

    @Override
    public int getIntrinsicHeight() {
        // -1 tells callers there is no intrinsic size while the bounds are empty.
        return bounds.isEmpty() ? -1 : bounds.bottom - bounds.top;
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.isEmpty() ? -1 : bounds.right - bounds.left;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (paint.getColorFilter() != cf) {
            paint.setColorFilter(cf);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        this.bounds.set(bounds);
    }

    @Override
    protected boolean onStateChange(int... state) {
        return updateColorForState(state);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        // The layout draws from its own origin, so the canvas is moved to the bounds' corner and
        // restored afterwards.
        canvas.translate(bounds.left, bounds.top);

        if (path == null) {
            layout.draw(canvas);
        } else {
            canvas.drawTextOnPath(text.toString(), path, 0, 0, paint);
        }
        canvas.restoreToCount(saveCount);
    }

}
