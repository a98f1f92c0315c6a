/*
 * Drives a view's layout height between a collapsed and an extended value, either at once or
 * through a 500 ms integer ValueAnimator that writes each animated value back into the view's
 * LayoutParams. setState is the entry point and cancels any running animation first, so the latest
 * requested state wins. The two heights can be changed after construction but are read only by the
 * next setState.
 */
package app.client.core.ui.common.alert;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.pririrex.guardian.ui.activities.alert.views.CollapsibleViewInterface.COLLAPSE_STATE;

public class CollapsibleViewAnimator {

    private final View view;
    private int extendedHeight;
    private ValueAnimator animator;
    private int collapsedHeight;

    public CollapsibleViewAnimator(View view, int collapsedHeight, int extendedHeight) {
        this.view = view;
        this.collapsedHeight = collapsedHeight;
        this.extendedHeight = extendedHeight;
    }

    private void applyAnimatedHeight(ValueAnimator animation) {
        int height = (int)animation.getAnimatedValue();
        setViewHeight(height);
    }

    private void applyState(final COLLAPSE_STATE state) {
        int height = state == COLLAPSE_STATE.COLLAPSED ? collapsedHeight : extendedHeight;
        setViewHeight(height);
    }

    private void animateToState(final COLLAPSE_STATE state) {
        // Animation starts from the view's current laid-out height, not the last target, so a
        // cancelled half-way animation continues from wherever the view is; for example, height
        // 300 collapsing to 80 animates from 300 down to 80.
        final int oldHeight = view.getHeight();
        final int newHeight = state == COLLAPSE_STATE.COLLAPSED ? collapsedHeight : extendedHeight;

        animator = ValueAnimator.ofInt(oldHeight, newHeight);
        animator.addUpdateListener(this::applyAnimatedHeight);
        animator.setDuration(500);
        animator.start();
    }

    private void setViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Without LayoutParams, as before the view is added to a parent, the height change is
        // skipped silently.
        if (layoutParams != null) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Neither setter moves the view; the new height applies from the next setState.
     */
    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    public void setExtendedHeight(int extendedHeight) {
        this.extendedHeight = extendedHeight;
    }

    public void setState(final COLLAPSE_STATE state, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            animateToState(state);
        } else {
            applyState(state);
        }
    }
}
