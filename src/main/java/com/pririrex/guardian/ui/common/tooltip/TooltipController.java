/*
 * Shows at most one tooltip at a time inside a container view, placed by TooltipView under an
 * anchor. A tooltip is removed by a 7-second timer, by a touch the container handles, or by
 * dismiss and dismissIfAnchored. The container's layout transition scales new tooltips in and
 * removes them without animation.
 */
package com.pririrex.guardian.ui.common.tooltip;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import org.joda.time.Duration;

public class TooltipController implements TooltipPresenter {

    private static final Duration DISMISS_DELAY = Duration.standardSeconds(7);
    private final ViewGroup container;
    private final Handler handler;
    private View tooltipView;

    private final Runnable dismissRunnable =
            () -> removeTooltip();

    public TooltipController(ViewGroup container) {
        this.container = container;
        // Bound to the constructing thread's looper; the dismiss timer runs there.
        this.handler = new Handler();

        if (container!= null) {
            installLayoutTransition(container);
        }
    }

    private Animator createScaleAnimator(int start, int end) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", start, end);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", start, end);
        // No target is given here; LayoutTransition sets each appearing child as the target.
        // Example: 0 to 1 over 300 ms grows the tooltip from nothing to full size.
        Animator scale = ObjectAnimator.ofPropertyValuesHolder((Object) null, scaleX, scaleY);

        scale.setDuration(300);
        scale.setStartDelay(0);
        scale.setInterpolator(new AccelerateDecelerateInterpolator());

        return scale;
    }

    private void removeTooltip() {
        if (tooltipView != null) {

            // Also drops the catch-all touch listener that showWithListener put on the container.
            container.removeView(tooltipView);
            container.setOnTouchListener(null);
        }
    }

    private void installLayoutTransition(ViewGroup container) {
        LayoutTransition transition = new LayoutTransition();

        transition.setAnimator(LayoutTransition.APPEARING, createScaleAnimator(0, 1));
        // A null DISAPPEARING animator makes removal immediate.
        transition.setAnimator(LayoutTransition.DISAPPEARING, null);

        container.setLayoutTransition(transition);
    }


    @Override
    public void show(final View anchor, String message) {
        showWithListener(anchor, message, null);
    }

    @Override
    public void showWithListener(final View anchor, String message, View.OnTouchListener listener) {
        // Stored only for the id comparison in dismissIfAnchored.
        this.anchorView = anchor;
        removeTooltip();

        TooltipView view = new TooltipView(container.getContext());

        View tooltip = view.show(anchor, message);
        container.addView(tooltip);
        tooltipView = tooltip;
        tooltipView.setOnTouchListener(listener);

        // Clearing first restarts the 7-second countdown for each new tooltip, so an older timer
        // cannot cut it short.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, DISMISS_DELAY.getMillis());

        // to allow the user to dismiss the tooltip by touching anywhere
        // once it is shown
        container.setOnTouchListener((view1, event) -> {
            removeTooltip();
            // Returning true marks the touch as handled by the container.
            return true;
        });

    }

    @Override
    public void dismiss() {
        removeTooltip();
    }

    private View anchorView;

    @Override
    public void dismissIfAnchored(View anchor) {
        // Matching is by view id, so any view that shares the anchor's id counts as the anchor.
        if (anchorView != null && anchorView.getId() == anchor.getId()) {
            removeTooltip();
        }
    }
}
