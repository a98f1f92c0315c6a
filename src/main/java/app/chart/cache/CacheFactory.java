/*
 * Creates the adapter and grouper that each cached source builds in its constructor.
 */
package app.chart.cache;

public class CacheFactory {

	public GraphCacheAdapter createAdapter(AbstractCachedSource source) {
		return new GraphCacheAdapter(source);
	}
	
	public DataPointGrouper createGrouper(AbstractCachedSource source) {
		return new DataPointGrouper(source);
	}
}
