/*
 * Lets a long press select a point and then drag that selection. The TapGestureListener passed in
 * reports a long-press selection back through onPointSelected, which sets a flag. While the flag
 * is set, each move event selects the point nearest the finger. Lifting the finger clears it.
 */
package com.pririrex.graph.glucosechart.e;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.chart.touch.ChartTouchListener;
import com.pririrex.chart.data_point.DataPoint;
import chart.view.ChartView;

public class LongPressTouchListener implements PointSelectionListener, ChartTouchListener {

    private final GestureDetector detector;

    private final PointSelector pointFinder;

    private boolean longPressActive;

    public LongPressTouchListener(Context context, PointSelector pointFinder, TapGestureListener listener) {
        this.pointFinder = pointFinder;
        // Registers this as the listener before the detector is built, because onLongPress throws
        // when no listener is set.
        listener.setListener(this);
        this.detector = new GestureDetector(context, listener);
    }

    @Override
    public void onPointSelected() {
        longPressActive = true;
    }

    @Override
    public boolean onChartTouch(ChartView chart, MotionEvent event) {
        // Cleared before the detector sees the up event, so no later move is treated as part of
        // this drag.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            longPressActive = false;
        }
        boolean consumed = detector.onTouchEvent(event);
        if(longPressActive && event.getAction() == MotionEvent.ACTION_MOVE) {
            PointF point = new PointF(event.getX(), event.getY());
            DataPoint p = pointFinder.findNearest(point);
            if(p != null) {
                chart.setSelection(p);
            }
            // Moves count as consumed during a drag even when no point is found under the finger.
            consumed = true;
        }
        return consumed;
    }
}
