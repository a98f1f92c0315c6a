/*
 * Immutable pairing of a time range with its label text, built by RangeLabelSet and placed by
 * DayLabelRenderer.
 */
package com.pririrex.graph.glucosechart.render;

import com.pririrex.chart.data_point.DataRange;

public class RangeLabel {
    private final DataRange range;
    private final String text;

    public RangeLabel(DataRange range, String text) {
        this.range = range;
        this.text = text;
    }

    public DataRange getRange() {
        return range;
    }

    public String getText() {
        return text;
    }
}
