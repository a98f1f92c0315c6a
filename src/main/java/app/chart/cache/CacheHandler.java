/*
 * Runs on the worker looper and applies clear and update messages to one source's point list. An
 * update centres a window of CACHE_SIZE on each side of the requested range's midpoint. It fetches
 * only the missing part when the request nears an edge, and drops points outside the window only
 * when a fetch ran. It then notifies listeners. A clear empties the points, resets cachedRange to
 * 0..0 and tells each listener it was invalidated.
 */
package app.chart.cache;

import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataRange;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * @invariant cachedRange is not null
 */

public class CacheHandler extends Handler {

	public static final int MENSSAGE_CLEAR = 2;
	private final AbstractCachedSource source;
	private final DataRange cachedRange;
	public static final int MESSAGE_UPDATE = 1;

	// Cache reaches two days to each side of the requested position
	private static final long CACHE_SIZE = 172800000L;
	// Twelve hours
	private static final long CACHE_THRESHOLD_HALF = 43200000L;
	// One hour
	private static final long CACHE_THRESHOLD_HOUR = 3600000L;
	
	public CacheHandler(AbstractCachedSource source, Looper looper, DataRange cachedRange) {
		super(looper);
		this.source =  source;
		this.cachedRange = cachedRange;
	}
	
	private void clearCache() {
		synchronized (AbstractCachedSource.LOCK) {
			source.getCachedPoints().clear();
			cachedRange.start = 0;
			cachedRange.end = 0;
			for (DataRangeListener l : source.getListeners()) {
				l.onInvalidated();
			}
		}
	}
	
	private void removeOutdated(final long position) {
		final ListIterator<DataPoint> iterator = source.getCachedPoints().listIterator();
		while (iterator.hasNext()) {
			final DataPoint point = iterator.next();
			if (isOutdated(position, point)) {
				iterator.remove();
			}
		}
	}

	private boolean isOutdated(final long position, final DataPoint point) {
		final long pos = point.horizontalPosition;
		// With CACHE_SIZE 172800000 and position 200000000, points before 27200000 or after
		// 372800000 are dropped.
		return pos < position - CACHE_SIZE || pos > position + CACHE_SIZE;
	}
	
	private boolean needsLoad(DataRange range) {
		return needsEarlierData(range) || needsLaterData(range);
	}
	
	private boolean loadMissing(DataRange range, final long position, Collection<DataPoint> loaded) {
		boolean skipLoad;
		DataRange toLoad;
		// With no cache, or no overlap with the request, the full window is fetched; otherwise
		// only the side near an edge is extended, and the earlier side wins if both qualify.
		if (cachedRange.length() == 0 || cachedRange.end < range.start || cachedRange.start > range.end) {
			toLoad = new DataRange(position - CACHE_SIZE, position + CACHE_SIZE);
			skipLoad = false;
		}
		else if (needsEarlierData(range)) {
			toLoad = new DataRange(position - CACHE_SIZE, cachedRange.start - 1);
			skipLoad = false;
		}
		else if (needsLaterData(range)) {
			toLoad = new DataRange(cachedRange.end + 1, position + CACHE_SIZE);
			skipLoad = false;
		}
		else {
			skipLoad = true;
			toLoad = null;
		}
		if (!skipLoad) {
			loaded.addAll(source.fetchPoints(toLoad));
		}
		return !skipLoad;
	}

	private boolean needsEarlierData(DataRange range) {
		// The earlier edge keeps the wider margin: with cachedRange.start 0, a range.start of
		// 40000000 lies under 43200000, so earlier data is fetched.
		return range.start < cachedRange.start + CACHE_THRESHOLD_HALF;
	}
	
	private boolean needsLaterData(DataRange range) {
		return range.end > cachedRange.end - CACHE_THRESHOLD_HOUR;
	}

	private void processRange(DataRange range) {
		
		
		final long position = range.midpoint();
		// Decided before the fetch, against the old cachedRange.
		boolean needed = needsLoad(range);
		List<DataPoint> newlyLoaded = new LinkedList<DataPoint>();
		synchronized (AbstractCachedSource.LOCK) {
			if (loadMissing(range, position, newlyLoaded)) {
				removeOutdated(position);
				source.appendAll(newlyLoaded, source.getCachedPoints());
				// Bounds are reset to the full window around position even when only one side was
				// fetched.
				cachedRange.start = position - CACHE_SIZE;
				cachedRange.end = position + CACHE_SIZE;
			}
			for (DataRangeListener l : source.getListeners()) {
				needed = needed || l.needsReload(cachedRange);
			}
		}
		if (needed) {
			source.notifyRangeChanged();
		}
		// Refresh listeners hear after every update; range listeners hear only when a load was
		// needed or some listener asked for one.
		source.notifyRefresh();
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == MENSSAGE_CLEAR) {
				clearCache();
			}
			else if (msg.what == MESSAGE_UPDATE) {
				DataRange range = (DataRange) msg.obj;
				processRange(range);
			}

		} catch (SQLiteException e) {
		} catch (IllegalStateException e) {
		}

	}
}
