/*
 * Plain View whose height switches between collapsed and full sizes through a
 * CollapsibleViewAnimator. The sizes are read from dimension resources at construction, and after
 * that only the state can change.
 */
package com.pririrex.guardian.ui.activities.alert.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.client.core.ui.common.alert.CollapsibleViewAnimator;

import com.pririrex.diabetes.guardianconnect.R;

public class CollapsibleView extends View {
    private CollapsibleViewAnimator collapseHelper;

    public CollapsibleView(Context context) {
        this(context, null);
    }

    public CollapsibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCollapser();
    }

    private void initCollapser() {
        // getDimension returns pixels as a float, so each size is rounded to whole pixels. For
        // example, 24.5 becomes 25 and 24.4 becomes 24.
        int collapsedHeight = Math.round(getResources()
                .getDimension(R.dimen.system_notification_collapse_space_height_collapsed));
        int extendedHeight = Math.round(getResources()
                .getDimension(R.dimen.system_notification_collapse_space_height_full));

        collapseHelper = new CollapsibleViewAnimator(this,
                collapsedHeight,
                extendedHeight
        );
    }

    public void setCollapseState(CollapsibleViewInterface.COLLAPSE_STATE collapseState, boolean animated) {
        collapseHelper.setState(collapseState, animated);
    }
}
