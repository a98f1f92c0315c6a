/*
 * Stores the saved graph range as two separate long entries, and the two flags as booleans, under
 * fixed "GraphStorageSQLite::" keys.
 */
package app.data;

import app.cache.store.BaseRecordStore;
import app.storage.SettingsDao;
import com.pririrex.chart.data_point.DataRange;

/**
 * {@link GraphStorage} interface implementation using SQLite.
 */
public class GraphStorageSQLite extends BaseRecordStore implements GraphStorage {
    public GraphStorageSQLite(SettingsDao settingsDao) {
        super(settingsDao);
    }

    @Override
    public void setSavedDataRangeAtNow(boolean savedDataRangeAtNow) {
        putBoolean("GraphStorageSQLite::GRAPH_SAVED_DATA_RANGE_AT_NOW", savedDataRangeAtNow);
    }

    @Override
    public void setSavedDataRange(DataRange range) {
        // start and end go to separate keys, and getSavedDataRange rebuilds the pair from them.
        putLong("GraphStorageSQLite::GRAPH_SAVED_DATA_RANGE_BEGIN", range.start);
        putLong("GraphStorageSQLite::GRAPH_SAVED_DATA_RANGE_END", range.end);
    }

    @Override
    public void setUseSavedDataRange(boolean useSavedDataRange) {
        putBoolean("GraphStorageSQLite::GRAPH_USE_SAVED_DATA_RANGE", useSavedDataRange);
    }

    @Override
    public DataRange getSavedDataRange() {
        // Each bound defaults to 0, so with nothing saved this returns a DataRange from 0 to 0
        // rather than null.
        long begin = getLong("GraphStorageSQLite::GRAPH_SAVED_DATA_RANGE_BEGIN", 0L);
        long end = getLong("GraphStorageSQLite::GRAPH_SAVED_DATA_RANGE_END", 0L);

        return new DataRange(begin, end);
    }

    @Override
    public boolean isUseSavedDataRange() {
        // getFlag reads the same key that setUseSavedDataRange writes with putBoolean.
        return getFlag("GraphStorageSQLite::GRAPH_USE_SAVED_DATA_RANGE");
    }

    @Override
    public boolean isSavedDataRangeAtNow() {
        return getFlag("GraphStorageSQLite::GRAPH_SAVED_DATA_RANGE_AT_NOW");
    }
}
