/*
 * A top-anchored panel that shows a status header and detail text over a background image, and
 * stays hidden until shown. After inflation it binds its views, loads the show and hide animations
 * and a fling detector, then makes itself invisible without animating. Every later visibility
 * change goes through the overridden setVisibility. On show it slides the background, sets the
 * raised gripper and adds a full-size transparent view to the root to catch taps below the panel;
 * on hide it reverses these steps. A tap on the parent view, an upward fling or such an outside
 * tap all hide the panel.
 */
package com.pririrex.guardian.ui.activities.home.status;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.ViewUtil;

import androidx.core.view.GestureDetectorCompat;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * Custom View for showing details of the status message
 */

public class StatusMessageLayout extends RelativeLayout {

    @BindView(R.id.statusMessage_Header)
    protected TextView header;

    @BindView(R.id.statusMessage_Detail)
    protected TextView detail;

    @BindView(R.id.statusMessage_gripper)
    protected ImageView statusMessage_gripper;

    @BindView(R.id.statusMessage_Background)
    protected ImageView viewBackground;

    @BindDrawable(R.mipmap.gripper_panel_up)
    protected Drawable gripper_up;

    @BindDrawable(R.mipmap.gripper_panel)
    protected Drawable gripper_flat;

    private Animation showAnimation;

    private Animation hideAnimation;

    private GestureDetectorCompat gestureDetector;

    private View tapOutHolder;

    public StatusMessageLayout(Context context) {
        super(context);
    }

    public StatusMessageLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * This runs from onFinishInflate, so the child views exist before binding. Until it runs, both
     * animations are null and setVisibility skips all side effects.
     */
    private void initialize() {
        ButterKnife.bind(this);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.top_down);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.top_up);
        gestureDetector = new GestureDetectorCompat(getContext(), new FlingGestureListener());
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.statusMessage_Parent)
    public void onClickParent() {
        hide();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initialize();
        // This calls the superclass directly, so the panel starts invisible without playing the
        // hide animation or touching the tap-out overlay.
        super.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every touch so it can spot flings, but its result is ignored and the
        // superclass decides whether the event is consumed.
        gestureDetector.onTouchEvent(event);

        return super.onTouchEvent(event);
    }

    public void setBackground(Bitmap result)
    {
        this.viewBackground.setImageBitmap(result);
    }

    public void setDetail(String detail) {
        this.detail.setText(detail);
    }

    public void setHeader(CharSequence header) {
        this.header.setText(header);
    }

    @Override
    public void setVisibility(int visibility) {
        // Effects run only when the visibility really changes, so showing an already visible panel
        // adds no second overlay.
        if (getVisibility() != visibility) {
            if (showAnimation != null && visibility == VISIBLE) {
                ViewUtil.slideOutTo(viewBackground , getResources().getDimension(R.dimen.home_header_height));
                statusMessage_gripper.setImageDrawable(gripper_up);
                // The overlay fills the root view and is added last, so it lies above the other
                // content and receives outside touches first.
                View invisibleTapOutHolder = new View(getContext());
                ViewGroup holder = (ViewGroup) getRootView();
                invisibleTapOutHolder.setOnTouchListener(new OutsideTouchListener(holder, invisibleTapOutHolder));
                invisibleTapOutHolder.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                holder.addView(invisibleTapOutHolder);
                tapOutHolder = invisibleTapOutHolder;
                startAnimation(showAnimation);
            } else if (hideAnimation != null && (visibility == INVISIBLE || visibility == GONE)) {
                startAnimation(hideAnimation);
                // The overlay may already be gone from its parent, so the parent is checked before
                // removal. The field is cleared either way.
                if (tapOutHolder != null) {
                    ViewGroup parent = (ViewGroup) tapOutHolder.getParent();
                    if (parent != null) {
                        parent.removeView(tapOutHolder);
                    }
                    tapOutHolder = null;
                }
                ViewUtil.slideInFrom(viewBackground , getResources().getDimension(R.dimen.home_header_height));
                statusMessage_gripper.setImageDrawable(gripper_flat);
            }
        }
        super.setVisibility(visibility);
    }

    private class OutsideTouchListener implements OnTouchListener {
        private final ViewGroup holder;
        private final View invisibleTapOutHolder;

        public OutsideTouchListener(ViewGroup holder, View invisibleTapOutHolder) {
            this.holder = holder;
            this.invisibleTapOutHolder = invisibleTapOutHolder;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only a touch whose y lies beyond this panel's top plus its height hides the panel.
            // Returning false in all other cases leaves the touch unconsumed.
            if (motionEvent.getY() > getY() + getHeight()) {
                hide();
                holder.removeView(invisibleTapOutHolder);
                return true;
            }
            return false;
        }
    }

    private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A gesture counts as an upward fling when the start y exceeds the end y by more than 150
         * and the vertical speed exceeds 100 in either direction. A swipe from y=400 to y=200
         * moves 200 upward, so it qualifies if it is fast enough.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Fling up
            if ((e1.getY() - e2.getY()) > 150 && Math.abs(velocityY) > 100) {
                hide();
                return true;
            }
            return false;
        }
    }
}
