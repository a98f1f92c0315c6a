/*
 * A settings row with a clickable header, a description, a value area and a content frame that is
 * shown or hidden by animating its height and alpha together. Subclasses fill it through
 * setContent, setDescription and setValueArea. setContent must run before collapse or expand,
 * because both measure contentView. A header click first toggles the frame, unless
 * shouldToggleOnClick is false, and then tells every registered listener. The collapsed flag picks
 * the direction of the next toggle: collapse acts only while it is true and clears it, and expand
 * acts only while it is false and sets it.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pririrex.diabetes.guardianconnect.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Simple expand/collapsible UI.
 */
public class CollapsibleSettingsView extends FrameLayout {
    protected FrameLayout contentFrame;
    protected ViewGroup headerLayout;
    protected TextView descriptionView;
    protected FrameLayout valueLayout;
    protected View contentView;
    /**
     * Starts true, so the first header click calls collapse and shrinks the frame. collapse and
     * expand each flip it, and isCollapsed reports it unchanged.
     */
    private boolean collapsed = true;
    private boolean shouldToggleOnClick = true;
    /**
     * Length in milliseconds of each animation. A new value only affects animations started after
     * it is set.
     */
    private int animationDuration = 300;
    /**
     * Listeners are called in the order they were added. A listener added twice is called twice
     * per click.
     */
    private final List<OnToggleListener> toggleListeners = new LinkedList<>();


    public CollapsibleSettingsView(Context context) {
        this(context, null);
    }

    public CollapsibleSettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CollapsibleSettingsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * The direction comes from collapsed alone: true leads to collapse and false to expand. When
     * toggling is off, the click changes nothing here, but the click handler still notifies
     * listeners.
     */
    private void onHeaderClicked() {
        if (!shouldToggleOnClick) {
            return;
        }

        if (collapsed) {
            collapse();
        } else {
            expand();
        }
    }

    private void notifyToggleListeners() {
        for (OnToggleListener listener : toggleListeners) {
            listener.onToggle(this);
        }
    }

    private void initViews() {
        //inflate layout
        View root = LayoutInflater.from(getContext()).inflate(R.layout.settings_collapsible_view, this, true);
        contentFrame = ButterKnife.findById(root, R.id.contentFrame);
        headerLayout = ButterKnife.findById(root, R.id.headerLayout);
        descriptionView = ButterKnife.findById(root, R.id.description);
        valueLayout = ButterKnife.findById(root, R.id.valueLayout);
        // Toggling comes before notifying, so a listener reading isCollapsed sees the flag already
        // flipped while the animation is still running.
        headerLayout.setOnClickListener( v -> {
            onHeaderClicked();
            notifyToggleListeners();
        });
    }

    /**
     * Shrinks the frame from the content's measured height to 0 and fades it out. With a measured
     * height of 200 px, interpolated time 0.25 gives height 150 and alpha 0.75, and 1.0 gives 0
     * for both. Does nothing while collapsed is false.
     */
    public void collapse(){
        if (collapsed) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentFrame.getLayoutParams();
            // the content needs to be measured for the animation to work
            contentView.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            final int measuredHeight = contentView.getMeasuredHeight();

            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    layoutParams.height = (int) (measuredHeight * (1f - interpolatedTime));
                    contentFrame.requestLayout();
                    contentFrame.setAlpha(1f - interpolatedTime);
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setDuration(animationDuration);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            // Keeps the final height and alpha after the animation ends instead of restoring the
            // start state.
            animation.setFillAfter(true);
            contentFrame.startAnimation(animation);

            collapsed = false;
        }

    }

    public void addToggleListener(OnToggleListener listener) {
        if (listener == null) {
            return;
        }
        toggleListeners.add(listener);
    }

    /**
     * Reaches the same height of 0 and cleared flag as collapse, but at once, with no animation
     * and no change to alpha.
     */
    public void collapseImmediately() {
        if (collapsed) {
            contentFrame.getLayoutParams().height = 0;
            contentFrame.requestLayout();
            collapsed = false;
        }
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Reverse of collapse: the height grows from 0 to the measured height and alpha from 0 to 1,
     * so a 200 px content is 100 px tall at half opacity halfway through. Does nothing while
     * collapsed is true.
     */
    public void expand() {
        if (!collapsed) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentFrame.getLayoutParams();
            // the content needs to be measured for the animation to work
            contentView.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            final int measuredHeight = contentView.getMeasuredHeight();
            // The frame is set to 1 px before the animation starts. The first animation frame then
            // replaces this with measuredHeight times the interpolated time.
            layoutParams.height = 1;

            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    layoutParams.height = (int) (measuredHeight * interpolatedTime);
                    contentFrame.requestLayout();
                    contentFrame.setAlpha(interpolatedTime);
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setDuration(animationDuration);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setFillAfter(true);
            contentFrame.startAnimation(animation);

            collapsed = true;
        }
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    protected ViewGroup getContentFrame() {
        return contentFrame;
    }

    public boolean getShouldToggleOnClick() {
        return shouldToggleOnClick;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * Swaps out whatever the frame held for this view and keeps it as the view that collapse and
     * expand measure.
     */
    protected void setContent(View content) {
        this.contentView = content;
        contentFrame.removeAllViews();
        contentFrame.addView(content);
    }

    protected void setDescription(final String description) {
        descriptionView.setText(description);
    }

    public void setShouldToggleOnClick(boolean shouldToggleOnClick) {
        this.shouldToggleOnClick = shouldToggleOnClick;
    }

    protected void setValueArea(final View view) {
        valueLayout.removeAllViews();
        valueLayout.addView(view);
    }

    interface OnToggleListener {
        void onToggle(CollapsibleSettingsView view);
    }
}
