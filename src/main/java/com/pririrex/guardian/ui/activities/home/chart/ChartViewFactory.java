/*
 * Builds a new GlucoseChartView for the given context on every call and caches nothing.
 */
package com.pririrex.guardian.ui.activities.home.chart;

import android.content.Context;

import com.pririrex.graph.glucosechart.GlucoseChartView;

/**
 * Factory for creating new chart views.
 */
public class ChartViewFactory {
  public GlucoseChartView createChart(Context context) {
    return new GlucoseChartView(context);
  }
}
