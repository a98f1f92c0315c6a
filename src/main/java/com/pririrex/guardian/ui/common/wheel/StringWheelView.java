/*
 * Cyclic, shaded wheel that accepts only an AbstractWheelAdapter and keeps that adapter's current
 * position in step with the wheel through a changing listener. scrollToIndex moves to a target
 * index. For long distances it first jumps without animation to a nearby index, so only a short
 * stretch is animated. Its size is measured once, with the adapter briefly set circular, and
 * reused on later measure passes.
 */
package com.pririrex.guardian.ui.common.wheel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.pririrex.diabetes.guardianconnect.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.WheelViewAdapter;

public class StringWheelView extends WheelView {

    /**
     * -1 means not measured yet; onMeasure sets both together, and nothing here resets them.
     */
    private int cachedWidth = -1;
    private int cachedHeight = -1;

    public StringWheelView(Context context) {
        super(context);
        initWheel(context);
    }

    public StringWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWheel(context);
    }

    public StringWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWheel(context);
    }


    private void initWheel(Context context) {
        setCyclic(true);
        setWheelBackground(R.drawable.string_wheel_bg);
        setWheelForeground(R.drawable.string_wheel_fg);
        setDrawShadows(true);

        setShadowColor(
                ContextCompat.getColor(context, R.color.stringWheelViewShadow1),
                ContextCompat.getColor(context, R.color.stringWheelViewShadow2),
                ContextCompat.getColor(context, R.color.stringWheelViewShadow3)
        );

        // Keeps the adapter's current item equal to the wheel position, which getCurrentIndex and
        // scrollToIndex read.
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (getViewAdapter() != null) {
                    getViewAdapter().moveTo(newValue);
                }
            }
        });

        // Supplies a DateWheelAdapter only in layout previews.
        if (isInEditMode()) { // preview / editor only
            setViewAdapter(new DateWheelAdapter(context));
        }
    }

    /**
     * Scroll the wheel to a specific index.
     *
     * @param index
     *     index to scroll to
     * @param scroll
     *     true to animate
     **/
    public void scrollToIndex(int index, boolean scroll) {
        // With no adapter, or an empty one, the wheel stays where it is.
        if (getViewAdapter() == null || getViewAdapter().getItemsCount() == 0) {
            return;
        }

        int adapterCount = getViewAdapter().getItemsCount();
        // Distance is measured from the adapter's current item, not the wheel's.
        int delta = index - getCurrentIndex();
        if (delta == 0) {
            return;
        }

        int absDelta = Math.abs(delta);
        int count = adapterCount;
        int midpoint = count / 2;

        // With 10 items the midpoint is 5. Going from 0 to 8, delta 8 jumps silently to 8 - 4 = 4,
        // then the recursive call animates the remaining 4. Going down from 8 to 0 jumps to 0 + 4
        // = 4 instead.
        if (absDelta >= midpoint) {
            // skip a whole bunch of needless spinning

            int nearIndex;
            if (delta < 0) {
                nearIndex = index + midpoint - 1;
            } else {
                nearIndex = index - (midpoint - 1);
            }

            setCurrentItem(nearIndex, false);
            // The adapter is moved too, so the recursive call measures its delta from nearIndex
            // and takes the short branch.
            getViewAdapter().setCurrentItem(nearIndex);
            invalidateWheel(true);
            scrollToIndex(index, scroll);

        } else {
            setCurrentItem(index, scroll);
        }
    }

    /**
     * Get the current index of the wheel.
     *
     * @return current index
     */
    public int getCurrentIndex() {
        return getViewAdapter().getCurrentItem();
    }

    /**
     * Narrows the return type so callers can use the adapter's position methods.
     */
    @Override
    public AbstractWheelAdapter getViewAdapter() {
        return (AbstractWheelAdapter) super.getViewAdapter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the first measurement with an adapter, later passes reuse that size whatever the
        // measure specs are.
        if (cachedWidth != -1 && cachedHeight != -1) {
            setMeasuredDimension(cachedWidth, cachedHeight);
            return;
        }

        // Without an adapter the result is not cached, so the first pass after an adapter is set
        // computes the size.
        if (getViewAdapter() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Measured with the adapter circular, then set back to non-circular and redrawn, so only
        // the measurement sees circular mode.
        getViewAdapter().setCircular(true);
        invalidateWheel(false);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        cachedWidth = getMeasuredWidth();
        cachedHeight = getMeasuredHeight();
        getViewAdapter().setCircular(false);
        invalidateWheel(false);
    }

    /**
     * Animated form of scrollToIndex.
     */
    public void setCurrentIndex(int index) {
        scrollToIndex(index, true);
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        super.setViewAdapter(viewAdapter);
    }

    /**
     * Any adapter not statically typed as AbstractWheelAdapter lands here and is rejected; pass an
     * AbstractWheelAdapter so the overload above is chosen.
     */
    @Override
    @Deprecated
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        throw new UnsupportedOperationException("Use DynamicStringWheelViewAdapter for this subclass");
    }
}
