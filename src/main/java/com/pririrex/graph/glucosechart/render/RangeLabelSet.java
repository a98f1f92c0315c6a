/*
 * Builds the day ranges that the day labels are placed on. ranges and offsets are parallel lists
 * supplied by the caller and rewritten in place: entry i holds a UTC range and the offset that
 * turns its times into local time. update must run before size or labelAt. It copies the visible
 * ranges, widens the outer edges, then splits ranges at local midnights and drops those outside
 * the visible window, changing offsets in step with ranges.
 */
package com.pririrex.graph.glucosechart.render;

import app.chart.model.ChartDataSource;
import app.chart.util.TimeUtils;
import chart.view.LabelCache;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class RangeLabelSet {
    private final LinkedList<DataRange> ranges;
    private final List<Long> offsets;

    public RangeLabelSet(LinkedList<DataRange> ranges, List<Long> offsets) {
        this.ranges = ranges;
        this.offsets = offsets;
    }

    private <T> T itemOrNull(List<T> list, int i) {
        return i < list.size() ? list.get(i) : null;
    }

    /**
     * Trace: after next() has returned A in [A, B], add(X) gives [A, X, B]. Then previous,
     * previous and next leave the cursor just after A, so the next call to next() returns X and
     * remove() still removes A.
     */
    private <T> void insertBeforeCursor(ListIterator<T> it, T element) {
        it.add(element);
        it.previous();
        it.previous();
        it.next();
    }

    public int size() {
        return ranges.size();
    }

    /**
     * An index past the end of either list gives an empty range with empty text instead of
     * throwing.
     */
    public RangeLabel labelAt(int i, LabelCache<Long> formatter) {
        final DataRange r = itemOrNull(ranges, i);
        final Long o = itemOrNull(offsets, i);
        if (r == null || o == null)
            return new RangeLabel(new DataRange(0, 0), "");
        return new RangeLabel(r, formatter.get(r.start + o, "Day"));
    }

    protected void loadRanges(ChartDataSource data) {
        ranges.clear();
        offsets.clear();
        for (int i = 0; i < data.getVisibleCount(); i++) {
            ranges.add(new DataRange(data.rangeAt(i)));
            offsets.add(data.timeAt(i));
        }
    }

    public void update(ChartDataSource data, DataRange visible, List<DataPointSeries> series) {
        loadRanges(data);
        extendEdges(visible, series);
        trimToRange(visible);
    }

    protected void trimToRange(DataRange visible) {
        ListIterator<DataRange> it = ranges.listIterator();
        ListIterator<Long> ot = offsets.listIterator();
        while (it.hasNext()) {
            DataRange range = it.next();
            long offset = (ot.hasNext()) ? ot.next() : 0;
            long start = range.start;
            // Ranges that start after the visible end are removed. After splitting, ranges that
            // end before the visible start are removed as well.
            if (start <= visible.end) {
                // split the range at each local midnight it spans
                while (true) {
                    long localStart = start + offset;
                    long localEnd = range.end + offset;
                    if (TimeUtils.dayIndex(localStart) == TimeUtils.dayIndex(localEnd))
                        break;
                    // Takes the local midnight at or before localStart, converts it back to UTC,
                    // then moves it forward whole days until it falls after the range start.
                    // Example: with an offset of +2 h and a start of 22:30 UTC (00:30 local), the
                    // first value is 22:00 UTC, which is not after the start, so it becomes 22:00
                    // UTC the next day, the next local midnight.
                    long splitTime = localStart - TimeUtils.millisOfDay(localStart) - offset;
                    while (splitTime <= range.start) splitTime += 86400000L;
                    try {
                        insertBeforeCursor(it, range.splitAt(splitTime));
                        insertBeforeCursor(ot, offset);
                    } catch (DataRange.SplittingOutsideRangeException e) {
                        e.printStackTrace();
                    }
                    // After each split the loop re-reads range.start and checks again, stopping
                    // once the current range's local start and end fall on the same day.
                    start = range.start;
                }
                if (range.end >= visible.start)
                    continue;
            }
            it.remove();
            ot.remove();
        }
    }

    /**
     * Precondition: ranges must not be empty, because peekFirst and peekLast return null on an
     * empty list. The copies made in loadRanges are widened by one day on each side, then pulled
     * back to the nearest time zone change outside the window. Example: a first start of 08:00
     * moves to 08:00 the day before, and a change at 05:00 before the visible start pulls it back
     * to 05:00.
     */
    protected void extendEdges(DataRange visible, List<DataPointSeries> series) {
        DataRange first = this.ranges.peekFirst();
        DataRange last = this.ranges.peekLast();
        first.start -= 86400000L;
        last.end += 86400000L;
        for (DataPointSeries s : series) {
            if (s.type == GuardianDataTypes.TIMEZONE_SET) {
                for (DataPoint p : s.points) {
                    if (p.horizontalPosition < visible.start)
                        first.start = Math.max(first.start, p.horizontalPosition);
                    if (p.horizontalPosition > visible.end)
                        last.end = Math.min(last.end, p.horizontalPosition);
                }
            }
        }
    }
}
