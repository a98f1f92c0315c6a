/*
 * Draws threshold schedules as extra lines on the chart. A series counts only when it has this
 * renderer's data type and its first point carries a ThresholdSchedule. For each visible range and
 * its local offset, the schedule builds series that are drawn with the inherited drawPolyline, so
 * they use the colour and dash passed to the constructor.
 */
package com.pririrex.graph.glucosechart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.chart.model.ChartDataSource;
import chart.view.ChartView;
import chart.view.ThresholdSchedule;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import java.util.List;

public class ExtraDataRenderer extends GlucoseLineRenderer {
    public ExtraDataRenderer(Context context, GuardianDataTypes sensorGlucose, int color, float dash) {
        super(context, sensorGlucose, color, dash);
    }

    /**
     * Only the first point's extra is checked. The null and empty checks come before get(0), so a
     * series without points is skipped instead of throwing.
     */
    private boolean hasExtraOfType(DataPointSeries series) {
        return dataType.equals(series.type) && series.points != null && !series.points.isEmpty() &&
                series.points.get(0).extra instanceof ThresholdSchedule;
    }

    @Override
    public void render(ChartView view, Canvas canvas, ChartDataSource data, Rect chart, Rect plot, List<DataPointSeries> series) {
        for (DataPointSeries s : series) {
            if (hasExtraOfType(s)) {
                ThresholdSchedule schedule = (ThresholdSchedule) s.points.get(0).extra;
                for (int i = 0; i < data.getVisibleCount(); ++i) {
                    for (DataPointSeries scheduled : schedule.buildChartData(data.rangeAt(i), data.timeAt(i))) {
                        drawPolyline(canvas, data, scheduled.points);
                    }
                }
            }
        }
    }
}
