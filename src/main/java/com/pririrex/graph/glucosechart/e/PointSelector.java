/*
 * Finds the chart point nearest a touch position, using the data source for lookups and screen
 * positions. findNearest serves long presses and drags: it takes nearby points without timezone
 * changes, adds glucose history at the touched time and sorts them by distance. findNearestOfTypes
 * serves single taps and hands a radius-based list of candidates to a NearestPointFinder for
 * ranking by type.
 */
package com.pririrex.graph.glucosechart.e;

import android.content.res.Resources;
import android.graphics.PointF;

import app.chart.model.ChartDataSource;
import app.chart.util.MathUtils;
import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PointSelector {

    private final ChartDataSource ruler;
    private final float touchRadius;

    public PointSelector(Resources resources, ChartDataSource ruler) {
        // 30 density-independent pixels turned into pixels; e.g. a density of 2 gives a radius of
        // 60.
        this.touchRadius = resources.getDisplayMetrics().density * 30.0F;
        this.ruler = ruler;
    }

    private List<DataPoint> getTimezoneChanges(List<DataPoint> points) {
        List<DataPoint> timezoneChanges = new ArrayList<>();
        for(DataPoint point: points) {
            if(point.type == GuardianDataTypes.TIMEZONE_CHANGE) {
                timezoneChanges.add(point);
            }
        }
        return timezoneChanges;
    }

    public DataPoint findNearest(final PointF point) {
        // Candidates within 10 of the touch; the returned list is changed by the removal, addition
        // and sort below.
        final List<DataPoint> points = ruler.pointsNear(point, 10.0F);
        final List<DataPoint> timezoneChanges = this.getTimezoneChanges(points);

        // timezone changes are left out of the point search
        points.removeAll(timezoneChanges);

        // glucose history points at the touched time are candidates as well
        points.addAll(ruler.pointsOfType(GuardianDataTypes.GLUCOSE_HISTORY, ruler.timeForX(point.x)));

        // Sorts by distance from the touch to each point's position, nearest first, so element 0
        // is the result.
        Collections.sort(points, new Comparator<DataPoint>() {
            @Override
            public int compare(DataPoint a, DataPoint b) {
                float distanceA = MathUtils.distance(point, ruler.pointPosition(a));
                float distanceB = MathUtils.distance(point, ruler.pointPosition(b));
                return Float.compare(distanceA, distanceB);
            }
        });
        // Null when nothing is near and there is no history point at that time.
        if (points.isEmpty()) return null;
        return points.get(0);
    }

    public DataPoint findNearestOfTypes(PointF point, NearestPointFinder finder) {
        // Uses pointsAround with the 30dp radius, unlike findNearest, which uses pointsNear with
        // 10.
        return finder.findNearest(ruler.pointsAround(point, touchRadius), ruler, point);
    }
}
