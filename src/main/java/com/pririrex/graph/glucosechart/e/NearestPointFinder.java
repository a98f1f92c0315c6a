/*
 * Picks one point from a list of candidates, by type priority first and on-screen distance to the
 * touch second. The types given to the constructor, in order, form the priority. Null entries and
 * points of types not in the list are skipped.
 */
package com.pririrex.graph.glucosechart.e;

import android.graphics.PointF;

import app.chart.model.ChartDataSource;
import app.chart.util.MathUtils;
import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class NearestPointFinder {

    private final List<GuardianDataTypes> types;

    /**
     * Orders types by their index in the list, so a lower index means a higher priority.
     */
    private final Comparator<GuardianDataTypes> typeComparator = new Comparator<GuardianDataTypes>() {
        @Override
        public int compare(GuardianDataTypes a, GuardianDataTypes b) {
            Integer indexA = types.indexOf(a);
            Integer indexB = types.indexOf(b);
            return Integer.compare(indexA, indexB);
        }
    };

    public NearestPointFinder(GuardianDataTypes... types) {
        this.types = Arrays.asList(types);
    }

    public DataPoint findNearest(List<DataPoint> pointsNear, ChartDataSource ruler, PointF point) {

        DataPoint nearestPoint = null;
        PointF nearestScreenPoint = null;

        int typePriority;
        for (DataPoint p : pointsNear) {
            if (p == null || !types.contains(p.type)) continue;

            if (nearestPoint == null) {
                typePriority = -1;
            } else {
                // Integer.compare yields -1, 0 or 1 here; a candidate of lower priority gives 1
                // and changes nothing.
                typePriority = typeComparator.compare(p.type, nearestPoint.type);
            }

            // A higher-priority type replaces the current choice regardless of distance; e.g. with
            // GLUCOSE_EVENT before INSULIN_EVENT, a distant glucose event beats a close insulin
            // event.
            if (typePriority == -1) {
                nearestScreenPoint = p.toScreen(ruler);
                nearestPoint = p;
            }

            // Same type: the point closer to the touch on screen wins, and on a tie the earlier
            // point stays.
            if (typePriority == 0) {
                PointF temp = p.toScreen(ruler);
                float origDelta = MathUtils.distance(temp, point);
                float candDelta = MathUtils.distance(nearestScreenPoint, point);
                if (origDelta < candDelta) {
                    nearestScreenPoint = temp;
                    nearestPoint = p;
                }
            }
        }
        // Null when no candidate has a listed type.
        return nearestPoint;
    }
}
