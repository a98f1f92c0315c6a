/*
 * Builds three kinds of time-axis label renderer: timezone-change icons, padded time labels and
 * day labels. Each call returns a new renderer; the icon renderer gets a new
 * TimeChangeIconProvider, and the day renderer gets a new RangeLabelSet over two empty lists.
 */
package com.pririrex.graph.glucosechart.render;

import android.content.Context;
import android.graphics.Paint;

import com.pririrex.chart.chart_renderer.AxisLabelRenderer;

import chart.view.LabelCache;

import java.util.LinkedList;

public class AxisLabelRendererFactory
{
    public AxisLabelRenderer<Long> createIconRenderer(final Context context, final LabelCache<Long> labelCache, final int iconTopOffset) {
        return new TimezoneIconRenderer(context, labelCache, iconTopOffset, new TimeChangeIconProvider());
    }

    public AxisLabelRenderer<Long> createPaddedRenderer(final Context context, final LabelCache<Long> labelCache, final Paint paint, final int padding) {
        return new TimeLabelRenderer(context, labelCache, paint, padding);
    }

    public AxisLabelRenderer<Long> createTextRenderer(final Context context, final LabelCache<Long> labelCache, final Paint paint) {
        return new DayLabelRenderer(context, labelCache, new RangeLabelSet(new LinkedList<>(), new LinkedList<>()), paint);
    }
}
