/*
 * Lays out its children on a circle around the view's centre and animates them in from the screen
 * edge. onMeasure sizes the view from the display metrics and the measure specs, then sizes the
 * bounds array to the child count. onLayout reads the first child's drawable size, computes one
 * box per child, places each child and restarts the entry animation. The bounds array, child size
 * and radiusScale are state written during measure and read during layout, so measure must run
 * before layout with the same number of children.
 */
package com.pririrex.guardian.ui.activities.event;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pririrex.guardian.application.AppLog;

public class RadialMenuLayout extends FrameLayout {

    /**
     * One box per child, indexed like getChildAt; allocateBounds sizes it during measure and
     * computeChildBounds fills it during layout.
     */
    private RectF[] childBounds;

    private final Context context;

    private final TimeInterpolator overshootInterpolator =
        new AnticipateOvershootInterpolator(1.0f);

    private final TimeInterpolator strongOvershootInterpolator =
        new AnticipateOvershootInterpolator(1.5f);

    /**
     * Multiplies the padded child size to give half the box extent: 0.5 gives a box the size of
     * the padded child, 0.6 one 1.2 times larger. It is raised to 0.6 once a dimension comes from
     * the display, and nothing here sets it back.
     */
    private float radiusScale = 0.5f;

    /**
     * Starts as display pixels and is then replaced per axis by resolveDimension; the entry
     * animation also uses it as the start X.
     */
    private int screenWidth = 0;

    private int screenHeight = 0;

    /**
     * Set whenever resolveDimension takes a full display dimension; nothing in this class clears
     * it.
     */
    private boolean sizeOverridden = false;

    private float childWidth = 0;

    private float childHeight = 0;

    /**
     * Kept in a field so a later layout pass can cancel the running animation before starting a
     * new one.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Reused for every child; its values are copied into childBounds, so it holds nothing between
     * calls.
     */
    private final RectF tempRect = new RectF();

    public RadialMenuLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Swaps indices 4 and 5 and returns every other index unchanged, so in animateChildren child 4
     * gets child 5's duration and child 5 gets child 4's.
     */
    private int mirrorIndex(int index) {
        int wrappedIndex;

        switch (index) {
            case 4:
                wrappedIndex = 5;
                break;
            case 5:
                wrappedIndex = 4;
                break;
            default:
                wrappedIndex = index;
                break;
        }

        return wrappedIndex;
    }

    private void animateChildren() {
        final int TRANSITION_DURATION = 80;
        final int BASE_DURATION = 400;

        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        boolean isRtlLayout = (layoutDirection == View.LAYOUT_DIRECTION_RTL);

        // Cancelling first keeps a run from an earlier layout pass from still driving the same
        // View properties as the new set.
        animatorSet.cancel();
        animatorSet = new AnimatorSet();

        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);
            int index = mirrorIndex(i);

            // The value goes to setDuration, not to a start delay: child 0 takes 400 ms and child
            // 3 takes 640 ms, while child 4, mirrored to 5, takes 800 ms. Every animator starts
            // together, so higher indices settle later.
            int delay = BASE_DURATION + (index * TRANSITION_DURATION);

            // Children enter from the right edge, or from x = 0 when the layout direction is
            // right-to-left.
            float initialXPosition = screenWidth;

            if (isRtlLayout) {
                initialXPosition = 0;
            }

            ObjectAnimator x = ObjectAnimator.ofFloat(child, View.X,
                initialXPosition, childBounds[i].left);
            configureAnimator(x, delay, overshootInterpolator);

            // Starts one child height below the screen's bottom so the child begins out of view.
            ObjectAnimator y = ObjectAnimator.ofFloat(child, View.Y,
                screenHeight + child.getHeight(), childBounds[i].top);
            configureAnimator(y, delay, overshootInterpolator);

            // Scale uses the stronger 1.5 tension, so it overshoots more than the position does.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(child, View.SCALE_X,
                0.0f, 1.0f);
            configureAnimator(scaleX, delay, strongOvershootInterpolator);

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(child, View.SCALE_Y,
                0.0f, 1.0f);
            configureAnimator(scaleY, delay, strongOvershootInterpolator);

            // Each pass adds this child's four animators to the same set, so every child runs as
            // part of one set.
            animatorSet.playTogether(x, y, scaleX, scaleY);
        }
        animatorSet.start();
    }

    /**
     * Takes the display size, then lets each measure spec override its axis; the result goes to
     * setMeasuredDimension and replaces what super.onMeasure stored.
     */
    private void resolveMeasuredSize(int widthMeasureSpec, int heightMeasureSpec) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager =
            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        resolveDimension(widthMode, widthSize, displayMetrics, 0);
        resolveDimension(heightMode, heightSize, displayMetrics, 1);

        setMeasuredDimension(screenWidth, screenHeight);

        // Any axis taken from the display switches the child boxes to the larger 0.6 scale.
        if (sizeOverridden) {
            radiusScale = 0.6f;
        }

        AppLog.logDebug(RadialMenuLayout.class.getCanonicalName(), String.valueOf(screenWidth));
        AppLog.logDebug(RadialMenuLayout.class.getCanonicalName(), String.valueOf(screenHeight));
    }

    /**
     * Picks one axis's size from its measure mode and writes it to screenWidth for axis 0 or
     * screenHeight for axis 1; any other axis leaves both unchanged.
     */
    private void resolveDimension(int mode, int size, DisplayMetrics metrics, int axis) {

        int fullWidth = 1080;
        int fullHeight = 1920;

        int fullDimension = axis == 0 ? metrics.widthPixels : metrics.heightPixels;
        int fullBaseValue = axis == 0 ? fullWidth : fullHeight;

        switch (mode) {

            // EXACTLY keeps the size from the spec.
            case MeasureSpec.EXACTLY:
                break;

            case MeasureSpec.AT_MOST:

                // Example: a 1440-pixel-wide display gives 1440 - 1080 = 360, above 100, so the
                // width becomes 1440; a 1080-wide display with an AT_MOST limit of 1000 gives
                // min(1080, 1000) = 1000.
                if (fullDimension - fullBaseValue > 100) {
                    size = axis == 0 ? metrics.widthPixels : metrics.heightPixels;
                    sizeOverridden = true;
                } else {
                    size = Math.min(fullBaseValue, size);
                }
                break;
            // UNSPECIFIED lands here and takes the full display dimension.
            default:
                sizeOverridden = true;
                size = fullDimension;
                break;

        }

        switch (axis) {

            case 0:
                this.screenWidth = size;
                break;

            case 1:
                this.screenHeight = size;
                break;

            default:
                break;
        }
    }

    private void configureAnimator(ObjectAnimator animator, int duration, TimeInterpolator interpolator) {
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
    }

    private void computeChildBounds() {

        float layoutWidth = getWidth();
        float layoutHeight = getHeight();

        float horizontalCenter = layoutWidth / 2f;
        float verticalCenter = layoutHeight / 2f;

        float radiusPercent = -0.27f;

        // Radius is -0.27 times the shorter side, e.g. -291.6 for a 1080 by 1920 view; the minus
        // sign puts each point opposite the centre, the same as adding pi to the angle.
        float radius = (layoutWidth > layoutHeight)
                ? (radiusPercent * layoutHeight) : (radiusPercent * layoutWidth);

        for (int i = 0; i < getChildCount(); i++) {

            // The angle is (2i + 0.93 + pi/2) * pi / n radians, so neighbours are 2pi/n apart;
            // with 6 children, child 0 sits at about 2.5008 * pi / 6, roughly 1.309 rad.
            double angle = 2 * i + 0.93 + Math.PI / 2;
            angle *= Math.PI;
            angle /= getChildCount();

            float centerX = (float) (horizontalCenter + radius * Math.cos(angle));
            float centerY = (float) (verticalCenter + radius * Math.sin(angle));

            // With radiusScale 0.5 and a padded width of 196, the box spans centreX minus 98 to
            // centreX plus 98.
            tempRect.left = centerX + (-childWidth * radiusScale);
            tempRect.right = centerX + (childWidth * radiusScale);
            tempRect.top = centerY + (-childHeight * radiusScale);
            tempRect.bottom = centerY + (childHeight * radiusScale);

            // Needs childBounds to have at least getChildCount() entries, which holds only if no
            // child was added since the last measure.
            childBounds[i].set(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom);
        }
    }

    private void layoutChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // The float bounds are cast to int, which drops the fraction.
            v.layout((int) childBounds[i].left, (int) childBounds[i].top,
                (int) childBounds[i].right, (int) childBounds[i].bottom);
        }
    }

    private void allocateBounds() {
        childBounds = new RectF[getChildCount()];

        for (int i = 0; i < childBounds.length; i++) {
            childBounds[i] = new RectF();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Child 0 must be an ImageView with a drawable; its intrinsic size sets the box size for
        // every child.
        ImageView initialChild = (ImageView) getChildAt(0);
        Drawable childDrawable = initialChild.getDrawable();

        setChildViewWidth(childDrawable.getIntrinsicWidth());
        setChildViewHeight(childDrawable.getIntrinsicHeight());

        computeChildBounds();
        layoutChildren();

        animateChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so that its own setMeasuredDimension call is the one that
        // counts.
        resolveMeasuredSize(widthMeasureSpec, heightMeasureSpec);
        // The array is rebuilt on each measure so its length matches the current child count
        // before onLayout reads it.
        allocateBounds();
    }

    /**
     * Adds 100 pixels of padding, so a 96-pixel drawable gives 196.
     */
    public void setChildViewHeight(float childHeight) {
        this.childHeight = childHeight + 100;
    }

    /**
     * Same 100-pixel padding as the height.
     */
    public void setChildViewWidth(float childWidth) {
        this.childWidth = childWidth + 100;
    }

}
