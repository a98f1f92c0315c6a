/*
 * Extends BubbleStyle's gradient and bottom-border ids with a label string id, where 0 means no
 * label, and the icon drawable shown beside the bubble text.
 */
package com.pririrex.guardian.ui.activities.home.databubble;

public class EventBubbleStyle extends BubbleStyle {

    /**
     * DataBubble uses this label as a format pattern.
     */
    private final int textResId;
    private final int bubbleDrawableResId;

    public EventBubbleStyle(int bubbleGradientResId, int bubbleBottomBorderResId, int textResId, int bubbleDrawableResId) {

        super(bubbleGradientResId, bubbleBottomBorderResId);

        this.textResId = textResId;
        this.bubbleDrawableResId = bubbleDrawableResId;

    }

    public int getBubbleDrawableResId() {
        return bubbleDrawableResId;
    }

    public int getTextResId() {
        return textResId;
    }

}
