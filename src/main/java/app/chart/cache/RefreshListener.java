/*
 * Callback fired after each cache update, whether or not data was loaded.
 */
package app.chart.cache;

public interface RefreshListener {

	void onRefresh();
}
