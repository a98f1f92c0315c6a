/*
 * Draws a time-based chart through a stack of renderers, keeping a horizontal data range, a
 * vertical range, a view port and the series loaded for that range. Setters for range, renderers,
 * ruler and size mostly just set one of two stale flags and post an invalidate. onDraw then
 * reloads data from the range source with a margin, rebuilds the chain of draw ports in which each
 * renderer shrinks the port before it, updates the ruler and lets each renderer draw. Range,
 * selection and touch events go out to listener lists, and the source's LoadListener callbacks are
 * posted to the UI thread before they touch the view.
 */
package chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.chart.animation.ScrollAnimator;
import app.chart.cache.AbstractCachedSource;
import app.chart.cache.DataRangeSource;
import app.chart.cache.LoadListener;
import app.chart.cache.RefreshListener;
import app.chart.model.ChartDataSource;
import app.chart.touch.ChartTouchListener;

import com.pririrex.chart.chart_renderer.ChartRenderer;
import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.chart.data_point.FloatRange;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public abstract class ChartView extends View implements LoadListener {
	protected Rect viewPort = new Rect();
	/**
	 * Chain of nested areas: entry 0 is a copy of the view port and entry i+1 is what renderer i
	 * returned from adjustBounds, so a complete chain holds one more entry than there are
	 * renderers.
	 */
	private final ArrayList<Rect> drawPorts = new ArrayList<Rect>();

	/**
	 * Set by renderer, ruler, port and vertical range changes; cleared only after updateDrawPorts
	 * has rebuilt the chain, so missing prerequisites leave it set and the rebuild is retried on
	 * the next draw.
	 */
	private boolean drawPortsStale = true;
	/**
	 * Set whenever the range or adapter changes, and cleared by fetchChartData, which runs at the
	 * start of every onDraw.
	 */
	private boolean chartDataStale = true;
	protected DataRange dataRange;
	protected FloatRange verticalRange;
	protected long horizontalRangeMinimumLimit = Long.MIN_VALUE;
	/**
	 * Keeping the maximum one day below Long.MAX_VALUE leaves room for the one-day margin that
	 * fetchChartData adds to the range end, so that sum cannot overflow.
	 */
	protected long horizontalRangeMaximumLimit = Long.MAX_VALUE - 86400000L;
	protected long minimumHorizontalDuration = 0;
	protected long maximumHorizontalDuration = Long.MAX_VALUE;
	protected List<DataPointSeries> chartData = new LinkedList<DataPointSeries>();
	protected List<ChartRenderer> renderers = new ArrayList<ChartRenderer>();
	protected List<ChartTouchListener> touchListeners = new ArrayList<ChartTouchListener>();
	protected ChartDataSource chartRuler;
	protected DataRangeSource dataAdapter;

	protected DataPoint currentSelection = null;
	protected boolean touchEnabled = true;

	protected final List<RangeListener> rangeListeners = new LinkedList<RangeListener>();
	protected final List<SelectionListener> selectionListeners = new LinkedList<SelectionListener>();

	/**
	 * Reused on every renderer pass in onDraw instead of allocating a Rect per frame.
	 */
	private final Rect clipBounds = new Rect();

	/**
	 * These are just a couple of software artifacts used to generate a more user-friendly API
	 * convenience for interacting with the {@link ChartView chart}.
	 */
	public interface RangeListener {
		public abstract void onRangeChanged(ChartView v, DataRange range);
	}

	public interface SelectionListener {
		public abstract void onSelectionChanged(ChartView view, DataPoint point);

		public abstract void onSelectionCleared(ChartView view);
	}

	// The view port does not affect the range; the current range is returned unchanged
	private DataRange rangeForViewPort(Rect viewPort) {
		return dataRange;
	}

	/**
	 * Posting puts the ScrollAnimator's construction and start on the view's UI thread, whichever
	 * thread calls loadData.
	 */
	private void loadDataAsync(final long duration) {
		this.post(new Runnable() {
			public void run() {
				new ScrollAnimator(ChartView.this, duration).start();
			}
		});
	}
	/**
	 * Keeps paintPointTime fixed on screen and scales both ends' distance from it by 1/zoom. For
	 * example, range 0..1000 with point 500 and zoom 2 gives 250..750, and zoom 0.5 gives
	 * -500..1500. The returned range is the one requested; setDataRange may shift it or ignore it,
	 * and only getDataRange shows what was applied.
	 */
	public DataRange zoom(double zoom, long paintPointTime) {
		DataRange lastDataRange = getDataRange();
		if (lastDataRange == null) {
			return null;
		}
		long newStartTime = paintPointTime + (long) ((lastDataRange.start - paintPointTime) / zoom);
		long newEndTime = paintPointTime + (long) ((lastDataRange.end - paintPointTime) / zoom);
		DataRange newRange = new DataRange(newStartTime, newEndTime);
		setDataRange(newRange);
		return newRange;
	}

	/**
	 * Integer halving drops one unit for odd lengths: offset 5000 and length 1001 give 4500..5500,
	 * which is 1000 long.
	 */
	public DataRange centerRange(long offset, long length) {
		long halfLength = length / 2;
		long begin = offset - halfLength;
		long end = offset + halfLength;
		DataRange newRange = new DataRange(begin, end);
		setDataRange(newRange);
		return newRange;
	}

	@Override
	public void onRangeChanged() {
		// Called by the data source, so the flag change is posted to the UI thread, where onDraw
		// reads it.
		this.post(new Runnable() {
			@Override
			public void run() {
				markChartDataStale();
			}
		});
	}
	/**
	 * Starts a {@link ScrollAnimator} for this chart on the UI thread.
	 *
	 * @param delay the value handed to the animator
	 */
	public void loadData(long delay) {
		loadDataAsync(delay);
	}
	public void addRangeListener(RangeListener l) {
		rangeListeners.add(l);
		return;
	}
	public void addSelectionListener(SelectionListener l) {
		selectionListeners.add(l);
		return;
	}
	public void addTouchListener(ChartTouchListener l) {
		touchListeners.add(l);
		return;
	}
	/**
	 * A null renderer is ignored; adding one invalidates the draw port chain, because the new
	 * renderer adds a link to it.
	 */
	public void addRenderer(ChartRenderer r) {
		if (r == null) {
			return;
		}
		renderers.add(r);
		markDrawPortsStale();
	}
	protected void notifyRangeChanged(DataRange range) {
		for (RangeListener l : rangeListeners) {
			l.onRangeChanged(this, range);
		}
	}
	/**
	 * Each listener gets onSelectionCleared for null and onSelectionChanged otherwise.
	 */
	protected void notifySelectionChanged(DataPoint point) {
		for (SelectionListener l : selectionListeners) {
			if (point == null) {
				l.onSelectionCleared(this);
			} else {
				l.onSelectionChanged(this, point);
			}
		}
	}

	/**
	 * Moves both ends by the same amount, keeping the length; a negative timespan moves the range
	 * earlier.
	 */
	public DataRange shiftRange(long timespan) {
		DataRange range = getDataRange();
		if (range == null) {
			return null;
		}
		long newStart = range.start + timespan;
		long newEnd = range.end + timespan;
		DataRange newRange = new DataRange(newStart, newEnd);
		this.setDataRange(newRange);
		return newRange;
	}
	@Override
	public void onCleared() {
		// Posted so that renderer refresh and adapter updates happen on the UI thread.
		this.post(new Runnable() {
			@Override
			public void run() {
				loadAdapterData();
			}
		});
	}

	public void setSelection(DataPoint p){
		// A non-null point outside the current range is ignored, so a non-null point needs
		// dataRange to be set already.
		if (p != null && !dataRange.contains(p.horizontalPosition)) {
			return;
		}
		// The duplicate check applies only to non-null points, so clearing an empty selection
		// still calls finish on the renderers and notifies listeners.
		if (p != null && Objects.equals(this.currentSelection, p)) {
			// Avoid firing on repeated calls of a duplicate selection
			return;
		}
		currentSelection = p;
		// Only DataChartRenderer instances follow the selection: onPoint for a new point, finish
		// when it is cleared.
		for (ChartRenderer r : renderers) {
			if (r instanceof ChartRenderer.DataChartRenderer) {
				ChartRenderer.DataChartRenderer chartRenderer = (ChartRenderer.DataChartRenderer) r;
				if (currentSelection != null) {
					chartRenderer.onPoint(currentSelection);
				} else {
					chartRenderer.finish();
				}
			}
		}
		invalidate();
		notifySelectionChanged(p);
	}

	public boolean removeRangeListener(RangeListener l) {
		return rangeListeners.remove(l);
	}

	public boolean removeSelectionListener(SelectionListener l) {
		return selectionListeners.remove(l);
	}
	protected void updateDrawPorts() {
		if (!drawPortsStale) {
			return;
		}
		// Returns without clearing the stale flag, so the chain is rebuilt on a later draw once
		// all inputs are set.
		if (viewPort == null || dataRange == null || verticalRange == null || chartRuler == null ||
						chartData == null) {
			return;
		}
		Rect lastDrawPort = new Rect(viewPort);
		int nRenderers = renderers.size();
		drawPorts.clear();
		drawPorts.ensureCapacity(nRenderers + 1);
		drawPorts.add(lastDrawPort);
		// Each renderer receives the port returned by the renderer before it. If one throws, its
		// entry is missing, the next renderer gets the earlier port, and the short chain makes
		// onDraw skip rendering.
		for (ChartRenderer r : renderers) {
			try {
				lastDrawPort = r.adjustBounds(lastDrawPort);
				drawPorts.add(lastDrawPort);
			} catch (Exception e) {
				Log.e("Chart", e.getMessage());
			}
		}
		// The ruler needs the final, innermost port, so it is refreshed only after the chain is
		// rebuilt.
		updateRuler();
		drawPortsStale = false;
	}

	/**
	 * Keeps the current length around the new midpoint and requires a range to be set already.
	 */
	public void centerOn(long midpoint) {
		long halfLength = getDataRange().length() / 2;
		DataRange nuDataRange = new DataRange(midpoint - halfLength, midpoint + halfLength);
		setDataRange(nuDataRange);
	}
	/**
	 * Keeps the current end and sets the start duration units before it, so 0..1000 with duration
	 * 300 becomes 700..1000.
	 */
	public DataRange zoomEndingAt(long duration) {
		DataRange lastDataRange = getDataRange();
		if (lastDataRange == null) {
			return null;
		}
		DataRange newRange = new DataRange(lastDataRange.end - duration, lastDataRange.end);
		setDataRange(newRange);
		return newRange;
	}

	public void clearSelection() {
		setSelection((DataPoint) null);
	}

	protected void updateRuler() {
		if (viewPort == null || dataRange == null || verticalRange == null || chartRuler == null ||
						drawPorts.isEmpty()) {
			return;
		}
		// The ruler works on the last port in the chain, the area left after every renderer's
		// adjustment, together with the loaded series.
		chartRuler.collectRenderData(this, drawPorts.get(drawPorts.size() - 1), chartData);
	}
	/**
	 * Refreshes the renderers and hands the current range to the data adapter.
	 * Does NO work if no adapter is set.
	 */
	public void loadAdapterData() {
		if (dataAdapter == null) {
			// Allow this to be a no-op
			return;
		}
		// Refreshable renderers are reset before the adapter receives the new range.
		for (ChartRenderer r : renderers) {
			if (r instanceof ChartRenderer.Refreshable) {
				((ChartRenderer.Refreshable) r).refresh();
			}
		}
		dataAdapter.setRange(dataRange);
		// Each call registers a fresh one-shot listener on cached sources; it removes itself on
		// the first refresh and redraws the view.
		if (dataAdapter instanceof AbstractCachedSource) {
			AbstractCachedSource source = (AbstractCachedSource) dataAdapter;
			source.addRefreshListener(new AdapterRefreshListener(source));
		}
	}

	/**
	 * Execute {@link DataRangeSource} fetch.
	 */
	protected void fetchChartData() {
		// Without an adapter or range, chartData keeps its old contents, but the ruler is still
		// updated and the flag is still cleared.
		if (!chartDataStale) {
			return;
		} else if (dataAdapter != null && dataRange != null) {
			// HARDCODED to pull safety margin of 1 day before and after
			chartData = dataAdapter.loadPoints(new DataRange(dataRange.start  - 86400000L, dataRange.end  + 86400000L));
		}
		updateRuler();
		chartDataStale = false;
	}

	public List<DataPointSeries> getChartData() {
		return chartData;
	}

	public ChartDataSource getChartRuler() {
		return chartRuler;
	}

	/**
	 * Before any chain is built, the whole view port is returned instead.
	 */
	public Rect getCurrentDrawPort() {
		if (drawPorts == null || drawPorts.isEmpty()) {
			return viewPort;
		}
		return drawPorts.get(drawPorts.size() - 1);
	}

	public DataPoint getCurrentSelection() {
		return currentSelection;
	}

	public DataRangeSource getDataAdapter() {
		return dataAdapter;
	}

	public DataRange getDataRange() {
		return dataRange;
	}

	public long getHorizontalRangeMaximumLimit() {
		return horizontalRangeMaximumLimit;
	}

	public long getHorizontalRangeMinimumLimit() {
		return horizontalRangeMinimumLimit;
	}

	public long getMaximumHorizontalDuration() {
		return maximumHorizontalDuration;
	}

	public long getMinimumHorizontalDuration() {
		return minimumHorizontalDuration;
	}
	public List<ChartTouchListener> getTouchListeners() {
		return touchListeners;
	}
	public FloatRange getVerticalRange() {
		return verticalRange;
	}

	public Rect getViewPort() {
		return viewPort;
	}
	/**
	 * postInvalidate lets these marks be made from any thread; the actual rebuild waits for the
	 * next onDraw.
	 */
	public void markDrawPortsStale() {
		drawPortsStale = true;
		postInvalidate();
	}

	public void markChartDataStale() {
		chartDataStale = true;
		postInvalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Undoes the range-listener registration made in setDataAdapter.
		if (dataAdapter != null) {
			dataAdapter.removeRangeListener(this);
		}
	}

	/**
	 * Refreshes stale chart data and draw ports, then lets each renderer draw into its
	 * draw port. Does nothing while the draw ports do not match the renderers.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Data is fetched before the ports are rebuilt because updateDrawPorts passes chartData to
		// the ruler.
		fetchChartData();
		updateDrawPorts();
		int nRenderers = renderers.size();
		// A chain that does not have exactly one more entry than the number of renderers comes
		// from a failed or skipped rebuild, and nothing is drawn.
		if (drawPorts.size() != nRenderers + 1) {
			return;
		}

		canvas.save();
		// Renderer i draws into drawPorts[i], the area it received before its own adjustment. The
		// clip bounds are read before each renderer and applied again after it, and the outer
		// save/restore returns the canvas to its starting state.
		for (int i = 0; i < nRenderers; ++i) {
			canvas.getClipBounds(clipBounds);
			renderers.get(i).render(this, canvas, chartRuler, viewPort, drawPorts.get(i), chartData);
			canvas.clipRect(clipBounds);
		}
		canvas.restore();
	}

	public ChartView(Context context) {
		super(context);
	}


	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		// The view port always covers the whole view, starting at 0,0.
		Rect newVP = new Rect(0, 0, width, height);
		this.setViewPort(newVP);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchEnabled) {
			// Listeners are asked in order, and the first one that handles the event stops the
			// rest.
			for (ChartTouchListener l : touchListeners) {
				boolean handled = l.onChartTouch(this, event);
				if (handled) {
					break;
				}
			}
		}
		// Returns true even when touch is disabled, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}

	public void setChartRuler(ChartDataSource newChartRuler) {
		// A null ruler or one equal to the current ruler leaves everything unchanged.
		if (newChartRuler != null && !newChartRuler.equals(this.chartRuler)) {
			this.chartRuler = newChartRuler;
			markDrawPortsStale();
		}
	}

	public void setDataAdapter(DataRangeSource dataAdapter) {
		if (dataAdapter == null) {
			return;
		}
		// A null adapter keeps the previous one. A new adapter is registered for range callbacks
		// and marks both the ports and the data stale.
		this.dataAdapter = dataAdapter;
		dataAdapter.addRangeListener(this);
		markDrawPortsStale();
		markChartDataStale();
	}

	public void setDataRange(DataRange newDataRange) {
		// A range is ignored if it is null, equal to the current one, of non-positive length, or
		// outside the duration bounds. A range past a limit is shifted inside it with its length
		// kept, or ignored if it cannot fit between both limits. For example, minimum limit 1000
		// turns 500..800 into 1000..1300. The call then
		// recurses so the shifted range is checked again.
		if ((newDataRange == null) || newDataRange.equals(this.dataRange) ||
						newDataRange.length() <= 0) {
			return;
		} else if (newDataRange.length() < minimumHorizontalDuration) {
			return;
		} else if (newDataRange.length() > maximumHorizontalDuration) {
			return;
		} else if (newDataRange.start < horizontalRangeMinimumLimit) {
			DataRange nuDataRange = new DataRange(
							horizontalRangeMinimumLimit,
							horizontalRangeMinimumLimit + newDataRange.length()
			);
			if (nuDataRange.end > horizontalRangeMaximumLimit) {
				return;
			}
			setDataRange(nuDataRange);
			return;
		} else if (newDataRange.end > horizontalRangeMaximumLimit) {
			DataRange nuDataRange = new DataRange(
							horizontalRangeMaximumLimit - newDataRange.length(),
							horizontalRangeMaximumLimit
			);
			if (nuDataRange.start < horizontalRangeMinimumLimit) {
				return;
			}
			setDataRange(nuDataRange);
			return;
		}
		this.dataRange = newDataRange;
		// The selection is cleared before range listeners hear of the new range, so they never see
		// a selection outside it.
		if (currentSelection != null && !(newDataRange.contains(currentSelection.horizontalPosition))) {
			clearSelection();
		}
		markChartDataStale();
		notifyRangeChanged(dataRange);
	}

	public void setHorizontalRangeMaximumLimit(long horizontalRangeMaximumLimit) {
		this.horizontalRangeMaximumLimit = horizontalRangeMaximumLimit;
	}
	public void setHorizontalRangeMinimumLimit(long horizontalRangeMinimumLimit) {
		this.horizontalRangeMinimumLimit = horizontalRangeMinimumLimit;
	}
	public void setMaximumHorizontalDuration(long maximumHorizontalDuration) {
		this.maximumHorizontalDuration = maximumHorizontalDuration;
	}
	public void setMinimumHorizontalDuration(long minimumHorizontalDuration) {
		this.minimumHorizontalDuration = minimumHorizontalDuration;
	}
	public void setRenderers(List<ChartRenderer> renderers) {
		// List equality compares elements. Otherwise the given list itself becomes the renderer
		// list, so later changes to it affect drawing.
		if (this.renderers.equals(renderers)) {
			return;
		}
		this.renderers = renderers;
		markDrawPortsStale();
	}
	public void setTouchListeners(List<ChartTouchListener> touchListeners) {
		this.touchListeners = touchListeners;
	}
	public void setVerticalRange(FloatRange verticalRange) {
		if ((verticalRange == null) || verticalRange.equals(this.verticalRange)) {
			return;
		}
		this.verticalRange = verticalRange;
		// Data is fetched right away, but this only does work if the data is already stale.
		fetchChartData();
		markDrawPortsStale();
	}

	public void setViewPort(Rect newVP) {
		if ((newVP == null) || newVP.equals(this.viewPort)) {
			return;
		}
		this.viewPort = newVP;
		// rangeForViewPort returns the current range, which setDataRange ignores as equal, so only
		// the port change takes effect.
		setDataRange(rangeForViewPort(newVP));
		markDrawPortsStale();
	}

	private class AdapterRefreshListener implements RefreshListener {
		private final AbstractCachedSource adapter;

		AdapterRefreshListener(AbstractCachedSource adapter) {
			this.adapter = adapter;
		}


		/**
		 * One-shot listener: it removes itself from the source on the first refresh and then asks
		 * the view to redraw.
		 */
		@Override
		public void onRefresh() {
			adapter.removeRefreshListener(this);
			ChartView.this.postInvalidate();
		}
	}
}
