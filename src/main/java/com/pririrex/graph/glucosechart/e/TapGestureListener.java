/*
 * Selects chart points for long presses and confirmed single taps inside the draw port. A long
 * press uses PointSelector.findNearest and, when it finds a point, tells the registered
 * PointSelectionListener so a drag can follow. A single tap ranks nearby points by
 * GestureConfig.eventPriority and clears the selection when none match.
 */
package com.pririrex.graph.glucosechart.e;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pririrex.chart.data_point.DataPoint;
import chart.view.ChartView;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ChartView chart;
    private final PointSelector pointFinder;
    private PointSelectionListener listener;

    public TapGestureListener(ChartView chart, PointSelector pointFinder) {
        this.chart = chart;
        this.pointFinder = pointFinder;
    }

    private <T> void checkNotNull(T obj) {
        if (obj == null) { throw new NullPointerException(); }
    }

    public void setListener(PointSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // setListener must be called before any long press arrives, or this throws
        // NullPointerException.
        checkNotNull(listener);

        PointF point = new PointF(event.getX(), event.getY());
        // Presses outside the draw port are ignored; coordinates are truncated to int for the
        // contains check.
        if(!chart.getCurrentDrawPort().contains((int) point.x, (int) point.y)) return;

        DataPoint p = pointFinder.findNearest(point);
        if(p != null) {
            chart.setSelection(p);
            listener.onPointSelected();
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        // Taps outside the plot return false, so they are reported as unhandled.
        if(!chart.getCurrentDrawPort().contains((int) point.x, (int) point.y)) return false;

        DataPoint p = pointFinder.findNearestOfTypes(point, GestureConfig.eventPriority);

        if (p == null) {
            chart.clearSelection();
        } else {
            chart.setSelection(p);
        }
        return true;
    }
}
