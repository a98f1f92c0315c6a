/*
 * Handles double taps on the chart by zooming to the next shorter ZoomDuration, anchored at the
 * time under the tap. Taps outside the draw port, or while there is no data range, are not
 * handled.
 */
package com.pririrex.guardian.ui.activities.home.chart.touch_listeners;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import chart.view.ChartView;
import app.chart.model.ChartDataSource;

public class DoubleTapZoomListener extends GestureDetector.SimpleOnGestureListener {

  private final ChartView chart;
  private final ChartDataSource ruler;

  public DoubleTapZoomListener(ChartView chart, ChartDataSource ruler) {
    this.chart = chart;
    this.ruler = ruler;
  }

  // Next shorter zoom level; the shortest one wraps around to the longest.
  private long findZoomDuration(long selectedDuration) {
    // The scan depends on the enum being declared from shortest to longest. For example, 6h and 4h
    // both give 3h, 2h wraps to 24h, and 30h matches no level and comes back unchanged.
    ZoomDuration[] zoomScales = ZoomDuration.values();
    for (int i = 0; i < zoomScales.length; i++) {
      if (selectedDuration <= zoomScales[i].getDuration()) {
        return (i != 0
            ? zoomScales[i - 1]
            : zoomScales[zoomScales.length - 1]).getDuration();
      }
    }

    return selectedDuration;
  }

  private boolean isWithinDrawPort(MotionEvent event, Rect drawPort) {
    // A tap counts as inside when it is left of the right edge and above the bottom edge; the left
    // and top edges are not checked.
    return event.getX() < drawPort.right && event.getY() < drawPort.bottom;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    boolean withinDrawPort = isWithinDrawPort(e, chart.getCurrentDrawPort());
    if (!withinDrawPort || chart.getDataRange() == null) {
      // Returning false leaves the double tap unhandled.
      return false;
    }

    long selectedDuration = chart.getDataRange().length();
    long duration = findZoomDuration(selectedDuration);
    chart.zoom(ruler.timeForX(e.getX()), duration);
    return true;
  }

}
