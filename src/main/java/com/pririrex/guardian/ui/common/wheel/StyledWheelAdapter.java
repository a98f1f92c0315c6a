package com.pririrex.guardian.ui.common.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * This is a specialized wheel adapter to help style the text contained in the
 * fields
 * 
 */
public abstract class StyledWheelAdapter extends AbstractWheelTextAdapter {

    private int bottomPadding;
    private int leftPadding;
    private int rightPadding;
    private int topPadding;

    /**
     * Defaults: end gravity, normal sans-serif, and zero padding on all sides.
     */
    private int gravity = Gravity.END;

    private Typeface typeface = Typeface.SANS_SERIF;
    private int typefaceStyle = Typeface.NORMAL;

    protected StyledWheelAdapter(Context context) {
        super(context);
    }

    @Override
    protected void configureTextView(TextView itemView) {
        // Styling runs after super.configureTextView, so these values are the last ones set on the view.
        super.configureTextView(itemView);
        itemView.setGravity(getGravity());
        itemView.setTypeface(getTypeface(), getTypefaceStyle());
        // Padding is in pixels, as TextView.setPadding expects.
        itemView.setPadding(getLeftPadding(), getTopPadding(),
                getRightPadding(), getBottomPadding());
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * Takes android.view.Gravity flags.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /**
     * @return Returns the typeface.
     */
    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * @param typefaceStyle
     *            The typeface style to set.
     */
    public void setTypefaceStyle(int typefaceStyle) {
        // A Typeface style constant such as Typeface.BOLD, applied together with the typeface.
        this.typefaceStyle = typefaceStyle;
    }

    /**
     * @return Returns the typeface style.
     */
    public int getTypefaceStyle() {
        return typefaceStyle;
    }

}
