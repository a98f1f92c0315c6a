/*
 * Shared base for range sources, holding two listener lists and the last requested range.
 * loadPoints only validates and stores the range and returns null, so subclasses call it first and
 * build their own result. notifyRangeChanged and notifyRefresh fan out to the listeners.
 */
package app.chart.cache;

import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DataRangeSourceBase implements DataRangeSource {
	
	/**
	 * Copy-on-write lists let notification loops on the worker thread run while listeners are
	 * added or removed elsewhere.
	 */
	protected final List<LoadListener> rangeListeners = new CopyOnWriteArrayList<LoadListener>();
	private final List<RefreshListener> refreshListeners = new CopyOnWriteArrayList<RefreshListener>();
	/**
	 * Replaced, not mutated, by loadPoints; volatile so other threads see the newest range.
	 */
	protected volatile DataRange currentRange = new DataRange(0, 0);

	public DataRangeSourceBase() {
		super();
	}
	
	@Override
	public boolean addRangeListener(LoadListener listener) {
		if (listener == null) {
			return false;
		}
		return rangeListeners.add(listener);
	}
	
	public boolean addRefreshListener(RefreshListener listener) {
		if (listener == null) {
			return false;
		}
		return refreshListeners.add(listener);
	}
	@Override
	public List<DataPointSeries> loadPoints(DataRange range) {
		if (range == null) {
			throw new IllegalArgumentException("Range must not be null");
		}
		// Equal start and end is accepted, giving a zero-length range.
		if (range.start > range.end) {
			throw new IllegalArgumentException("Range must have a positive duration");
		}
		currentRange = new DataRange(range);
		return null;
	}
	
	protected void notifyRangeChanged() {
		for (LoadListener listener : rangeListeners) {
			listener.onRangeChanged();
		}
	}
	
	@Override
	public boolean removeRangeListener(LoadListener listener) {
		if (listener == null) {
			return false;
		}
		return rangeListeners.remove(listener);
	}
	
	public boolean removeRefreshListener(RefreshListener listener) {
		if (listener == null) {
			return false;
		}
		return refreshListeners.remove(listener);
	}
	
	protected void notifyRefresh() {
		for (RefreshListener listener : refreshListeners) {
			listener.onRefresh();
		}
	}
}
