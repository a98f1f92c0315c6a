/*
 * Receives a chart's touch events along with the chart, returning a boolean.
 */
package app.chart.touch;

import android.view.MotionEvent;

import chart.view.ChartView;

public interface ChartTouchListener {

	boolean onChartTouch(ChartView chart, MotionEvent event);
}
