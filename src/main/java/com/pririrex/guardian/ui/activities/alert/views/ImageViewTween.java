/*
 * ImageView that cross-fades from its current drawable to each new one. It wraps both in a
 * TransitionDrawable and starts the transition at once. The fade length, and whether the old image
 * fades out, must be set through the setters before the next setImageDrawable call to take effect.
 */
package com.pririrex.guardian.ui.activities.alert.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewTween extends AppCompatImageView {
    private TransitionDrawable transitionDrawable;
    /**
     * Transition length in milliseconds.
     */
    private int duration = 500;
    private boolean crossFade = true;

    public ImageViewTween(Context context) {
        super(context);
    }

    public ImageViewTween(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewTween(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean getCrossFade(){
        return this.crossFade;
    }

    public int getDuration(){
        return this.duration;
    }

    public void setCrossFade(boolean newValue){
        this.crossFade = newValue;
    }

    public void setDuration(int newDuration){
        this.duration = newDuration;
    }

    @Override
    public void setImageDrawable(Drawable d) {
        Drawable previousDrawable = getDrawable();

        // When nothing is shown yet there is nothing to fade from, so the first image appears at
        // once.
        if (previousDrawable == null) {
            super.setImageDrawable(d);
        } else {

            // Grab the previous drawable
            final Drawable vFromDrawable;
            final int vFrom;
            if (previousDrawable instanceof TransitionDrawable) {
                // if we have a current transitiondrawable, grab its current top layer
                vFrom = transitionDrawable.getLevel()-1;
                vFromDrawable = transitionDrawable.findDrawableByLayerId(vFrom);
            } else {
                // A plain drawable becomes the start layer unchanged.
                vFromDrawable = previousDrawable;
            }

            // Build the transition
            transitionDrawable = new TransitionDrawable(new Drawable[]{ vFromDrawable, d });
            // When true, the old layer fades out as the new one fades in. When false, the old
            // layer stays opaque under the new one.
            transitionDrawable.setCrossFadeEnabled(crossFade);

            // Set this drawable and fade to new drawable
            super.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(duration);
        }
    }
}
