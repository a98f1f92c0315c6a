/*
 * Cache callbacks: polled after each update for reloads, handed each grouped result, and told when
 * the cache clears.
 */
package app.chart.cache;

import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;

import java.util.List;

public abstract class DataRangeListener {

	public abstract boolean needsReload(DataRange cachedRange);
	
	public abstract void onRangeLoaded(DataRange range, List<DataPointSeries> loaded);

	public abstract void onInvalidated();
}
