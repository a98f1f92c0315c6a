/*
 * RelativeLayout whose height moves between a collapsed value and an extended value through a
 * CollapsibleViewAnimator. The setters pass sizes and state straight to that animator.
 */
package com.pririrex.guardian.ui.activities.alert.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.client.core.ui.common.alert.CollapsibleViewAnimator;

public class CollapsibleRelativeLayout extends RelativeLayout {
    private CollapsibleViewAnimator collapseHelper;

    public CollapsibleRelativeLayout(Context context) {
        this(context, null);
    }

    public CollapsibleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCollapser();
    }

    /**
     * This runs in the constructor before any layout pass, when getHeight() is still 0. Both
     * heights therefore start at 0 until setCollapsedHeight and setExtendedHeight are called.
     */
    private void initCollapser() {
        collapseHelper = new CollapsibleViewAnimator(this,
                getHeight(), getHeight());
    }

    public void setCollapseState(CollapsibleViewInterface.COLLAPSE_STATE collapseState, boolean animated) {
        collapseHelper.setState(collapseState, animated);
    }

    public void setCollapsedHeight(int collapsedHeight) {
        collapseHelper.setCollapsedHeight(collapsedHeight);
    }

    public void setExtendedHeight(int extendedHeight) {
        collapseHelper.setExtendedHeight(extendedHeight);
    }

}
