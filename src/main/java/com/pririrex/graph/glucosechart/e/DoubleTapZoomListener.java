/*
 * Reacts only to double taps on the chart, using the chart's current draw port to decide where the
 * tap landed and the clock source for the new end time of the data range.
 */
package com.pririrex.graph.glucosechart.e;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.chart.clock.ClockSource;
import com.pririrex.chart.data_point.DataRange;
import chart.view.ChartView;

public class DoubleTapZoomListener extends GestureDetector.SimpleOnGestureListener {
    private final ChartView chart;
    private final ClockSource rangeProvider;

    public DoubleTapZoomListener(ChartView chart, ClockSource rangeProvider) {
        this.chart = chart;
        this.rangeProvider = rangeProvider;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Rect drawPort = chart.getCurrentDrawPort();

        float x = e.getX();
        boolean consumed = false;
        // a double tap right of the draw port moves the range, keeping its length, to end now
        if (x > drawPort.right) {
            // Without a data range there is no length to keep, so the tap is reported as not
            // consumed.
            if (chart.getDataRange() != null) {
                long historyLength = chart.getDataRange().length();
                long now = rangeProvider.utcMillis();
                long when = now;
                // Example: a 3 hour range with the clock at time T becomes [T - 3h, T], whatever
                // the range was before the tap.
                DataRange mealRange = new DataRange(when - historyLength, when);
                chart.setDataRange(mealRange);
                consumed = true;
            }
        }
        // Taps inside or left of the draw port return false, so the double tap is reported as
        // unhandled.
        return consumed;
    }
}
