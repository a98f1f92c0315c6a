package com.pririrex.guardian.ui.common.wheel;

import android.content.Context;

/**
 * 
 * This is an abstract wheel adapter. It supports both cycling wheels and where
 * the items in the wheel belong to a continuous range, such as days of a month,
 * where they need to wrap around and the wheel values need to be set properly
 * based off the viewed date.
 * 
 */
public abstract class AbstractWheelAdapter extends StyledWheelAdapter {

    private boolean circular = false;

    /**
     * Number of whole cycles of getItemsCount() entries before position; may be negative.
     */
    protected int cycleCount = 0;

    /**
     * Index within the current cycle, 0 to getItemsCount() - 1 after setCurrentItem.
     */
    protected int position = 0;

    protected AbstractWheelAdapter(Context context) {
        super(context);
    }

    /**
     * Utility method to determine if the wheel needs to be wrapped.
     * 
     * @param index
     *            index into adapter
     * @return -1 if the index is more than half a cycle after the current
     *         position, 1 if it is more than half a cycle before it, 0
     *         otherwise
     */
    private int wrapDelta(int index) {
        // With getItemsCount() = 16, a move of more than 8 entries is taken as wrapping the other way: from
        // position 2 to index 13 is delta 11, so it counts as a step back (-1).
        int delta = index - position;

        if (delta > 0) {
            if (Math.abs(delta) > getItemsCount() / 2) {
                return -1;
            }
        } else if (delta < 0) {
            if (Math.abs(delta) > getItemsCount() / 2) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Fixed cycle length used by every index conversion in this class.
     */
    @Override
    public int getItemsCount() {
        return 16;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // A circular wheel shows the same widest text in every slot.
        if (isCircular()) {
            return getWidestText();
        }
        index = toAbsoluteIndex(index);
        return getLabel(index);
    }

    /**
     * get the label string for a given index
     * 
     * @param index
     *            the absolute index into the wheel
     * @return the string to display
     */
    public abstract String getLabel(int index);

    /**
     * get the widest text string. Used when wheel is circular to make sure all
     * entries appear the same
     */
    public abstract String getWidestText();

    /**
     * public method for enabling a circular wheel
     * 
     * @param circular
     *            when is true makes the wheel circular.
     */
    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    public int toAbsoluteIndex(int uiIndex) {
        // Example: cycleCount 2, position 3, uiIndex 15. Delta 12 > 8 gives -1, so (2 - 1) * 16 +
        // 15 = 31.
        return (cycleCount + wrapDelta(uiIndex)) * getItemsCount() + uiIndex;
    }

    /**
     * get the current selection
     * 
     * @return the index of the selected entry
     */
    public int getCurrentItem() {
        return toAbsoluteIndex(position);
    }

    /**
     * move the current selection of the wheel
     * 
     * @param index
     *            the index of the wheel entry
     */
    protected void moveTo(int index) {
        // Must run before position changes, because wrapDelta measures from the old position.
        cycleCount += wrapDelta(index);
        position = index;
    }

    public void setCurrentItem(int absoluteIndex) {
        // Java division truncates toward zero, so negatives are corrected: -3 first gives
        // cycleCount 0 and position -3, then -1 and 13, and -16 + 13 = -3.
        cycleCount = absoluteIndex / getItemsCount();
        position = absoluteIndex % getItemsCount();
        if (position < 0) {
            cycleCount--;
            position = position + getItemsCount();
        }
    }

    /**
     * indicates whether the wheel is circular or not
     * 
     * @return true if the wheel is circular
     */
    public boolean isCircular() {
        return circular;
    }
}
