/*
 * Chart touch listener that hands every event to the given gesture detector and reports the
 * detector's result as whether the event was consumed.
 */
package com.pririrex.graph.glucosechart.e;

import android.view.GestureDetector;
import android.view.MotionEvent;

import chart.view.ChartView;

public class PanTouchListener extends BaseTouchListener {
    private final GestureDetector detector;

    public PanTouchListener(ChartView chart, GestureDetector detector) {
        super(chart);
        this.detector = detector;
    }

    @Override
    public boolean onChartTouch(ChartView chart, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
