/*
 * Owns a background HandlerThread and its CacheHandler, turning clear and load requests into
 * messages handled in order on that thread; stop quits the looper.
 */
package app.chart.cache;

import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.pririrex.chart.data_point.DataRange;

public class GraphCacheAdapter {
	private final HandlerThread workerThread = new HandlerThread(
			"Thread-CachedGraefAdapter", Process.THREAD_PRIORITY_BACKGROUND);
	private final CacheHandler handler;
	
	public GraphCacheAdapter(AbstractCachedSource source) {
		// Must start before getLooper, which waits for the thread's looper.
		workerThread.start();
		handler = new CacheHandler(source, workerThread.getLooper(), new DataRange(0, 0));
	}
	
	public void requestClear() {
		handler.sendEmptyMessage(CacheHandler.MENSSAGE_CLEAR);
	}
	
	public void requestLoad(DataRange visibleRange) {
		Message msg = Message.obtain(handler, CacheHandler.MESSAGE_UPDATE, visibleRange);
		handler.sendMessage(msg);
	}
	
	public void stop() {
		workerThread.quit();
	}
}
