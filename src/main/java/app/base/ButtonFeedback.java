/*
 * Halves a view's alpha on touch down and restores it on up or cancel; attach replaces any touch
 * listener the view already had.
 */
package app.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a view while it is pressed, for views that have no pressed state of their own. The touch
 * is not consumed, so the view's click listeners still run.
 */
public class ButtonFeedback {

    private static final float PRESSED_ALPHA = 0.5f;

    @SuppressLint("ClickableViewAccessibility")
    public void attach(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(PRESSED_ALPHA);
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel must restore alpha too, or a gesture taken over by a scrolling parent
                // would leave the view dimmed.
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
                default:
                    break;
            }
            return false;
        });
    }
}
