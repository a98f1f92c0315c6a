package com.pririrex.graph.glucosechart.e;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.chart.touch.ChartTouchListener;
import chart.view.ChartView;

// Feeds touches to a gesture detector with long press turned off; multi-pointer events are never reported as consumed.
public class LongPressDisabledTouchListener implements ChartTouchListener {
    private final GestureDetector detector;

    public LongPressDisabledTouchListener(GestureDetector gd) {
        this.detector = gd;
        gd.setIsLongpressEnabled(false);
    }

    @Override
    public boolean onChartTouch(ChartView chart, MotionEvent event) {
        // Every event reaches the detector, so its gesture state stays current even for
        // multi-touch.
        boolean consumed = detector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            return false;
        }
        return consumed;
    }
}
