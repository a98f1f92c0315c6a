/*
 * Gives all three Animation.AnimationListener callbacks empty bodies, so a subclass overrides only
 * the ones it reacts to; being abstract, the class is never instantiated directly.
 */
package app.client.core.ui.common.alert;

import android.view.animation.Animation;

/**
 * An {@link Animation.AnimationListener} whose callbacks do nothing, so listeners override only
 * the ones they need.
 */
public abstract class AnimationAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
