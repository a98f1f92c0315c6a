/*
 * Contract for a chart point source: listeners subscribe to range changes, setRange and loadPoints
 * request data for a range, and dispose ends its work.
 */
package app.chart.cache;

import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;

import java.util.List;

public interface DataRangeSource {

	boolean addRangeListener(LoadListener listener);
	
	boolean removeRangeListener(LoadListener listener);
	
	void setRange(DataRange range);
	
	List<DataPointSeries> loadPoints(DataRange range);

	void dispose();
}
