package com.pririrex.graph.glucosechart.e;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.chart.touch.ChartTouchListener;
import chart.view.ChartView;

import java.lang.reflect.Field;

/**
 * Scale detector without quick scale and with its minimum finger span forced to zero.
 */
public class QuickScaleDisabledTouchListener implements ChartTouchListener {
    private final ScaleGestureDetector detector;

    public QuickScaleDisabledTouchListener(ScaleGestureDetector detector){
        this.detector = detector;
        // Quick scale is off, so a double tap followed by a drag does not zoom.
        detector.setQuickScaleEnabled(false);

        // Set the detector's private minimum span (mMinSpan) to zero through reflection.
        try {
            Class detectorClass = detector.getClass();
            Field mMinSpan = detectorClass.getDeclaredField("mMinSpan");
            // The field's previous accessibility is restored once the value is written.
            boolean access = mMinSpan.isAccessible();

            mMinSpan.setAccessible(true);
            // With a zero minimum span, no minimum distance between fingers is needed before
            // scaling.
            mMinSpan.set(detector, 0);
            mMinSpan.setAccessible(access);
        } catch (NoSuchFieldException | IllegalAccessException e){
            // keep the default span if the field is missing or not accessible
        }
    }

    @Override
    public boolean onChartTouch(ChartView chart, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
