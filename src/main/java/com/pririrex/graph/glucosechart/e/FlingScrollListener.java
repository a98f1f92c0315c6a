/*
 * Pans the chart's data range with drag scrolls and with flings. A fling starts the Scroller at x
 * = 0 and posts a FlingRunnable, whose run calls advanceFling each frame. advanceFling turns the
 * pixels moved since the last frame into a data shift and reposts itself until the scroller
 * finishes. A new touch down stops any running fling.
 */
package com.pririrex.graph.glucosechart.e;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import chart.view.ChartView;

public class FlingScrollListener extends GestureDetector.SimpleOnGestureListener {
    private final ChartView chart;
    private final Scroller scroller;
    private final Runnable flingRunnable;

    /**
     * Scroller x seen on the previous fling frame; reset to 0 whenever a new fling starts.
     */
    private int lastScrollX;

    public FlingScrollListener(ChartView chart, Scroller scroller) {
        this.chart = chart;
        this.scroller = scroller;
        this.flingRunnable = new FlingRunnable(this);
    }

    /**
     * Divisor that turns pixels into data units, taken from the x of the ruler origin; 0 is
     * replaced by 1 so the division never divides by zero.
     */
    private float getXScale() {
        float xScale = chart.getChartRuler().getOrigin().x;
        return xScale == 0 ? 1 : xScale;
    }

    public void advanceFling() {
        if(scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            int dx = currX - lastScrollX;
            lastScrollX = currX;

            // Negated to match onScroll, where distanceX already runs against the finger's motion;
            // e.g. dx = 20 with scale 2 shifts the range by -10.
            long dataDx = (long) (-dx / getXScale());
            chart.shiftRange(dataDx);
            chart.postOnAnimation(flingRunnable);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        scroller.abortAnimation();
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        lastScrollX = 0;
        // Only horizontal velocity is used, with unbounded x limits and y fixed at 0.
        scroller.fling(
                0, 0,
                (int) velocityX, 0,
                Integer.MIN_VALUE, Integer.MAX_VALUE,
                0, 0);
        chart.postOnAnimation(flingRunnable);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        long dx = (long) (distanceX / getXScale());
        chart.shiftRange(dx);
        return true;
    }
}
