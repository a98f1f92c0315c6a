/*
 * Turns raw touch gestures into three callbacks: a tap, an accepted upward swipe, or a rejected
 * fling.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Convenience class to intercept screen swipe events
 */

public class CollapsibleGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final GestureCallback callback;
    /**
     * The distance is in pixels and the velocity in pixels per second, the units GestureDetector
     * reports.
     */
    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_THRESHOLD_VELOCITY = 500;

    /**
     * Constructor
     *
     * @param gestureCallback callback to respond to gesture event
     */
    public CollapsibleGestureListener(GestureCallback gestureCallback) {
        this.callback = gestureCallback;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown makes GestureDetector keep tracking the gesture. Without it,
        // neither flings nor taps would be reported.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float velocityYAbs = Math.abs(velocityY);
        // Screen Y grows downward, so an upward swipe gives a positive value. For example, 600 to
        // 450 gives 150 ≥ 100, and with velocityY -800 (800 ≥ 500) it counts as a swipe up.
        // Downward flings are always rejected.
        float deltaY = e1.getY() - e2.getY();
        if (deltaY >= SWIPE_MIN_DISTANCE && velocityYAbs >= SWIPE_THRESHOLD_VELOCITY) {
            callback.onSwipeUp();
        } else {
            callback.onFlingRejected();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        callback.onTap();
        return true;
    }

    /**
     * Callback interface to inform different type of gesture
     */
    public interface GestureCallback {

        void onTap();

        void onFlingRejected();

        void onSwipeUp();
    }
}
