/*
 * Base for chart sources whose fetched points sit in one list that a background adapter keeps
 * filled. A range request validates and records the range, queues a load on the worker, then
 * groups whatever is cached at that moment, so a result can lag behind until the worker finishes
 * and notifies listeners. Subclasses supply fetchPoints; the handler and grouper read and change
 * the point list under LOCK.
 */
package app.chart.cache;

import app.util.CollectionUtils;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractCachedSource extends DataRangeSourceBase {

	/**
	 * Monitor held by the handler and the grouper while they read or change cachedPoints and walk
	 * the listeners.
	 */
	public static final Object LOCK = new Object();
	
	private final List<DataRangeListener> listeners = new LinkedList<DataRangeListener>();
	private final GraphCacheAdapter adapter;
	private final DataPointGrouper grouper;
	private final List<DataPoint> cachedPoints = new LinkedList<DataPoint>();
	

	
	protected AbstractCachedSource(CacheFactory factory) {
		adapter = factory.createAdapter(this);
		grouper = factory.createGrouper(this);
	}
	
	@Override
	public void dispose() {
		adapter.stop();
	}
	
	public void addListener(DataRangeListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	@Override
	public void setRange(DataRange range) {
		invalidate();
		loadPoints(range);
	}
	
	
	protected void appendAll(List<DataPoint> source, List<DataPoint> target) {
		CollectionUtils.addAll(source, target);
	}

	@Override
	public List<DataPointSeries> loadPoints(DataRange range) {
		super.loadPoints(range);
		adapter.requestLoad(currentRange);
		return grouper.groupPoints(range);
	}


	protected abstract List<DataPoint> fetchPoints(DataRange range);
	
	public List<DataPoint> getCachedPoints() {
		return cachedPoints;
	}
	
	public List<DataRangeListener> getListeners() {
		return listeners;
	}
	
	public void invalidate() {
		adapter.requestClear();
	}
}
