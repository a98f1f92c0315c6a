/*
 * Splits the cached points into one series per type for a requested range, walking the cache in
 * its stored order and remembering the previous point of each type. A series is created on the
 * first point of its type that falls inside the range. A point outside the range still joins when
 * its same-type predecessor was inside. An inside point whose predecessor lay outside pulls that
 * predecessor in first, so lines can run off both edges. Listeners receive the result while LOCK
 * is held.
 */
package app.chart.cache;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataPointGrouper {

	
	private final AbstractCachedSource source;

	public DataPointGrouper(AbstractCachedSource source) {
		this.source = source;
	}

	private DataPointSeries getOrCreateGroup(DataRange range, List<DataPointSeries> groups,
			Map<GuardianDataTypes, DataPointSeries> allGroups, DataPoint point,
			GuardianDataTypes type) {
		
		if (allGroups.containsKey(type)) {
			return allGroups.get(type);
		}
		
		// Points of a type that all fall before the range get no series, so they are skipped until
		// one lands inside.
		if (range.contains(point.horizontalPosition)) {
			DataPointSeries g = new DataPointSeries(type);
			allGroups.put(type, g);
			groups.add(g);
			return g;
		}
		
		return null;
	}

	private Long lastPositionOf(Map<GuardianDataTypes, DataPoint> lastPoints, GuardianDataTypes type) {
		return lastPoints.containsKey(type) ? Long.valueOf(lastPoints.get(type).horizontalPosition) : null;
	}

	private void addPoint(DataRange range, List<DataPointSeries> groups,
			Map<GuardianDataTypes, DataPointSeries> allGroups,
			Map<GuardianDataTypes, DataPoint> lastPoints, DataPoint point) {
		final GuardianDataTypes type = point.type;
		DataPointSeries group = getOrCreateGroup(range, groups, allGroups, point, type);
		attachPoint( range, lastPoints, point, type, group);
		// Updated even when the point was skipped, so the last point before the range is at hand
		// to link into the first one inside.
		lastPoints.put(type, point);
	}
	
	private void attachPoint(DataRange range, Map<GuardianDataTypes, DataPoint> lastPoints,
			DataPoint point, GuardianDataTypes type, DataPointSeries group) {
		if (group == null) {
			return;
		}
		
		final Long lastPos = lastPositionOf(lastPoints, type);
		
		if (range.contains(point.horizontalPosition)) {
			if (shouldLink(range, point, lastPos)) {
				group.points.add(lastPoints.get(type));
			}
		}
		else if (range.contains(lastPos.longValue())) {
			// no op
		}
		else {
			return;
		}
		
		group.points.add(point);
	}

	private boolean shouldLink(DataRange range, DataPoint point, Long lastPos) {
		return lastPos != null
				&& !range.contains(lastPos)
				&& point.horizontalPosition != range.start;
	}

	public List<DataPointSeries> groupPoints(DataRange range) {
		List<DataPointSeries> result = new LinkedList<DataPointSeries>();
		synchronized (AbstractCachedSource.LOCK) {
			Map<GuardianDataTypes, DataPointSeries> allGroups = new EnumMap<GuardianDataTypes, DataPointSeries>(GuardianDataTypes.class);
			Map<GuardianDataTypes, DataPoint> lastPoints = new EnumMap<GuardianDataTypes, DataPoint>(GuardianDataTypes.class);
			for (DataPoint point : source.getCachedPoints()) {
				addPoint(range, result, allGroups, lastPoints, point);
			}
			
			// Listeners get the same list that is returned, so any change they make shows in the
			// result.
			for (DataRangeListener l : source.getListeners()) {
				l.onRangeLoaded(range, result);
			}
		}
		
		return result;
	}

}
