/*
 * Range source callbacks for a changed range and for a clear.
 */
package app.chart.cache;

public interface LoadListener {

	void onRangeChanged();
	
	void onCleared();
}
