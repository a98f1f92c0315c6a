/*
 * Immutable pair of drawable resource ids: one for a data bubble's gradient background and one for
 * its bottom border.
 */
package com.pririrex.guardian.ui.activities.home.databubble;

/**
 * The background gradient and bottom border drawables of a data bubble.
 */
public class BubbleStyle {

    private final int gradientResId;
    private final int bottomBorderResId;

    public BubbleStyle(int gradientResId, int bottomBorderResId) {
        this.gradientResId = gradientResId;
        this.bottomBorderResId = bottomBorderResId;
    }

    public int getGradientResId() {
        return gradientResId;
    }

    public int getBottomBorderResId() {
        return bottomBorderResId;
    }
}
