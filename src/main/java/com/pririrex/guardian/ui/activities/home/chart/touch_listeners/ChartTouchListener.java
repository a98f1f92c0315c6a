/*
 * Gives chart touches to an Android GestureDetector whose listener zooms the chart on double tap.
 * The constructor wires the detector to the chart's context and ruler.
 */
package com.pririrex.guardian.ui.activities.home.chart.touch_listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import chart.view.ChartView;

import com.pririrex.graph.glucosechart.e.BaseTouchListener;

public class ChartTouchListener extends BaseTouchListener {

  protected GestureDetector gestureDetector;

  public ChartTouchListener(ChartView chart){
    super(chart);
    // The ruler lets the zoom listener turn a tap's X position into a time.
    DoubleTapZoomListener m = new DoubleTapZoomListener(chart, chart.getChartRuler());
    gestureDetector =  new GestureDetector(chart.getContext(),m);
  }

  @Override
  public boolean onChartTouch(ChartView chart, MotionEvent event) {
    // Every chart touch goes to the detector, and the detector's result says whether the touch was
    // used.
    return gestureDetector.onTouchEvent(event);
  }
}
