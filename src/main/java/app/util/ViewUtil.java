/*
 * View helpers: a recursive tag search, null-tolerant visibility changes, and vertical slide
 * animations. Both slides use one translationY helper that runs for 500 ms.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class ViewUtil {
    public static ArrayList<View> findViewsByTag(ViewGroup viewGroup, String tag) {
        ArrayList<View> result = new ArrayList<>();
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);

            // Depth-first: a child's matching descendants are added before the child itself, and
            // viewGroup itself is never tested.
            if (child instanceof ViewGroup) {
                result.addAll(findViewsByTag((ViewGroup) child, tag));
            }

            Object t = child.getTag();
            // Views with no tag are skipped.
            if (t != null && t.equals(tag)) {
                result.add(child);
            }
        }
        return result;
    }

    /**
     * Animates from the given distance to rest over 500 ms.
     */
    public static void slideInFrom(View view, float distance) {
        animateTranslationY(view, distance, 0f);
    }

    private static void animateTranslationY(View view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);

        // The listener, duration and start are set inside view.post, so the animation begins on
        // the view's UI thread after the work already queued there.
        view.post(() -> {
            animator.addListener(new AnimatorListenerAdapter() {
                // After the animation ends, a posted animator running from 0 to 0 sets
                // translationY back to 0. As a result, slideOutTo also leaves the view at its rest
                // position once it finishes.
                private Runnable resetTranslation =
                        () -> ObjectAnimator.ofFloat(view, "translationY", 0f, 0f).start();

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.post(resetTranslation);
                }

            });

            animator.setDuration(500);
            animator.start();
        });
    }

    public static void setVisibilityIfPresent(View view, int visibility) {
        if (view != null)
            view.setVisibility(visibility);
    }

    public static void slideOutTo(View view, float distance) {
        // Starts at rest and moves by distance, then the end listener resets the translation to 0.
        animateTranslationY(view, 0, distance);
    }
}
