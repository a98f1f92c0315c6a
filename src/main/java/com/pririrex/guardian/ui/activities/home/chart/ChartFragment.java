package com.pririrex.guardian.ui.activities.home.chart;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.GraphStorage;
import app.rx.RetryLogger;
import app.util.debug.DebugLog;

import chart.view.ChartView;

import com.pririrex.chart.data_point.DataRange;
import com.pririrex.chart.data_point.FloatRange;
import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.graph.glucosechart.GlucoseChartView;
import com.pririrex.graph.glucosechart.GuardianDataTypes;
import com.pririrex.graph.glucosechart.render.AxisLabelRendererFactory;
import com.pririrex.graph.glucosechart.render.ChartBackgroundRenderer;
import com.pririrex.graph.glucosechart.render.CursorRenderer;
import com.pririrex.graph.glucosechart.render.EventIconFactory;
import com.pririrex.graph.glucosechart.render.EventIconRenderer;
import com.pririrex.graph.glucosechart.render.ExtraDataRenderer;
import com.pririrex.graph.glucosechart.render.GlucoseLineRenderer;
import com.pririrex.graph.glucosechart.render.GlucoseValueLabelRenderer;
import com.pririrex.graph.glucosechart.render.HeaderRenderer;
import com.pririrex.graph.glucosechart.e.DoubleTapZoomListener;
import com.pririrex.graph.glucosechart.e.FlingScrollListener;
import com.pririrex.graph.glucosechart.e.LongPressDisabledTouchListener;
import com.pririrex.graph.glucosechart.e.LongPressTouchListener;
import com.pririrex.graph.glucosechart.e.PanTouchListener;
import com.pririrex.graph.glucosechart.e.PointSelector;
import com.pririrex.graph.glucosechart.e.QuickScaleDisabledTouchListener;
import com.pririrex.graph.glucosechart.e.ScaleListener;
import com.pririrex.graph.glucosechart.e.SingleTapScrollListener;
import com.pririrex.graph.glucosechart.e.TapGestureListener;
import com.pririrex.graph.glucosechart.e.ZoomTouchListener;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.OffsetClock;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.common.units.GlucoseUnitConverter;
import com.pririrex.guardian.common.units.GlucoseUnitLimits;
import com.pririrex.guardian.ui.activities.home.chart.axis.GlucoseLabelFormatter;
import com.pririrex.guardian.ui.activities.home.chart.axis.GlucoseTickProvider;
import com.pririrex.guardian.ui.activities.home.chart.series.ChartDataLoader;
import com.pririrex.guardian.ui.activities.home.chart.touch_listeners.ChartTouchListener;

import org.joda.time.Duration;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ChartFragment extends BaseFragment {
  /**
   * Interval at which the chart's right-hand limit is advanced.
   */
  public static final Duration ZOOM_STEP = new Duration(1000);
  /**
   * Offset added to the current time for the chart's right-hand limit.
   */
  public static final Duration PAGE_DURATION = Duration.standardMinutes(5);
  /**
   * View to display the glucose graph.
   */
  public GlucoseChartView chartView;
  /**
   * Creates the chart's data adapter.
   */
  ChartDataLoader.ChartDataLoaderFactory dataAdapterProvider;
  /**
   * Creates the chart view.
   */
  ChartViewFactory chartViewFactory;
  /**
   * Provides access to the alerts repository.
   */
  AlertSettings settingsRepository;
  /**
   * Provides access to the graph storage.
   */
  GraphStorage graphSettings;
  /**
   * Schedules the regular advance of the chart's right-hand limit.
   */
  RefreshScheduler refreshScheduler;
  /**
   * Provides access to the application data storage.
   */
  ApplicationStorage chartRulerState;
  /**
   * Passed to the glucose value label renderer.
   */
  GlucoseLabelFormatter touchHelper;
  /**
   * Passed to the glucose value label renderer.
   */
  GlucoseTickProvider rulerHelper;
  /**
   * Source of the current time.
   */
  TimeSource timeProvider;

  /**
   * Notified each time the chart's right-hand limit advances.
   */
  private ChartListener listener;
  /**
   * Runs tasks after lifecycle callbacks of other fragments.
   */
  private ResumeTaskRunner resumeTaskRunner;
  /**
   * Subscriptions that are unsubscribed in {@link #onDestroy()}.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectSelf();
    setRetainInstance(true);
    subscriptions.add(subscribeToTimeChanges());
  }

  private Subscription subscribeToTimeChanges() {
    // Each emitted time stamp recomputes the chart range; refreshRange returns early while there
    // is no chart view.
    return timeProvider.observeTimeStamps().retry(RetryLogger::logRetry).subscribe(now -> refreshRange(), DebugLog::logIgnoredError);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException unless the context implements ChartListener.
    listener = (ChartListener) context;
    resumeTaskRunner = new ResumeTaskRunner(this);
  }

  @Override
  public void onDestroy() {
    subscriptions.unsubscribe();
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // Stops the right-limit ticks before chartView is cleared, because the tick task reads
    // chartView.
    refreshScheduler.cancelAll();

    if (chartView != null) {
      // Disposes the adapter created with the view. With chartView null, refreshRange does nothing
      // until a new view is built.
      chartView.getDataAdapter().dispose();
      chartView = null;
    }

    super.onDestroyView();
  }

  @Override public void onDetach() {
    super.onDetach();
    // Once this is null, the tick task stops notifying.
    listener = null;
  }

  @Override public void onPause() {
    super.onPause();

    // Re-enables refresh and stores the range that refreshRange reads back later.
    saveViewport();
  }

  @Override public void onResume() {
    super.onResume();
    // Refresh the chart from the stored range
    refreshRange();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Each view creation adds another repeating task with a one-second period.
    refreshScheduler.scheduleRepeating(createZoomRunnable(), ZOOM_STEP);

    Context context = requireContext();
    GlucoseUnitLimits limits = settingsRepository.getGlucoseUnitFormat();
    // The chart clock runs PAGE_DURATION ahead of the time source, matching the right-hand limit
    // set in refreshRange.
    OffsetClock clock = new OffsetClock(timeProvider, PAGE_DURATION);

    chartView = chartViewFactory.createChart(context);
    chartView.setTimeKeeper(clock);
    chartView.setupEditModePreview();
    chartView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // Built from the configured glucose unit and mg/dL; both calibratable limits pass through it
    // to form the vertical range.
    GlucoseUnitConverter converter = GlucoseUnitConverter.getInstance(settingsRepository.getGlucoseDisplayUnits(), GlucoseUnit.mgdL);

    chartView.setVerticalRange(new FloatRange(converter.convert(limits.getMinCalibratable()), converter.convert(limits.getMaxCalibratable())));
    chartView.setDataAdapter(dataAdapterProvider.create());

    // Visible time can be zoomed between one hour and one day.
    chartView.setMinimumHorizontalDuration(DateUtils.HOUR_IN_MILLIS);
    chartView.setMaximumHorizontalDuration(DateUtils.DAY_IN_MILLIS);

    chartView.addRenderer(new GlucoseValueLabelRenderer(context, touchHelper, rulerHelper));
    chartView.addRenderer(new HeaderRenderer(context, new com.pririrex.guardian.ui.activities.home.chart.axis.TimeLabelFormatter(context), new AxisLabelRendererFactory()));
    chartView.addRenderer(new ChartBackgroundRenderer(context));
    chartView.addRenderer(
        new ExtraDataRenderer(context, GuardianDataTypes.LOW_LIMIT, androidx.core.content.ContextCompat.getColor(context, R.color.sg_low_alert_line),
            1f));
    chartView.addRenderer(
        new ExtraDataRenderer(context, GuardianDataTypes.HIGH_LIMIT, androidx.core.content.ContextCompat.getColor(context, R.color.sg_high_alert_line),
            1f));
    chartView.addRenderer(new GlucoseLineRenderer(context, GuardianDataTypes.GLUCOSE_HISTORY, Color.CYAN, 3f));
    chartView.addRenderer(new EventIconRenderer(new EventIconFactory(context), context));
    chartView.addRenderer(new CursorRenderer(context, chartView));

    chartView.addTouchListener(new ChartTouchListener(chartView));

    PointSelector pointSelector = new PointSelector(getResources(), chartView.getChartRuler());
    chartView.addTouchListener(
        new LongPressTouchListener(context, pointSelector,
                                   new TapGestureListener(chartView, pointSelector)));

    chartView.addTouchListener(
        new ZoomTouchListener(chartView,
                              new GestureDetector(context, new DoubleTapZoomListener(chartView, clock))));
    chartView.addTouchListener(
        new PanTouchListener(chartView, new GestureDetector(context, new SingleTapScrollListener(chartView))));
    chartView.addTouchListener(
        new LongPressDisabledTouchListener(new GestureDetector(context, new FlingScrollListener(chartView, new Scroller(context)))));
    chartView.addTouchListener(new QuickScaleDisabledTouchListener(new ScaleGestureDetector(context, new ScaleListener(chartView))));

    // Runs about 100 ms after a lifecycle callback of a fragment of another class. The layer type
    // is reset to none only when the lookup by the activity's content view id returns null.
    resumeTaskRunner.addTask(() -> {
      if (getActivity() != null) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        int id = ((BaseActivity) getActivity()).getContentViewId();

        if (fragmentManager.findFragmentById(id) == null) {
          chartView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
      }
    });

    return chartView;
  }

  /**
   * Creates the task that advances the chart's right-hand limit by {@link #ZOOM_STEP}.
   */
  private Runnable createZoomRunnable() {
    return () -> {
      // Runs on the scheduler's executor thread; the update is posted to the main thread, where
      // both fields are read once into locals and used from those.
      new Handler(Looper.getMainLooper()).post(() -> {
        ChartView chart = chartView;
        if (chart == null) {
          return;
        }
        // Each tick moves the limit forward by 1000 ms, for example from 1,000,000 to 1,001,000.
        chart.setHorizontalRangeMaximumLimit(chart.getHorizontalRangeMaximumLimit() + ZOOM_STEP.getMillis());
        ChartListener chartListener = listener;
        if (chartListener != null) {
          chartListener.onChartChanged();
        }
      });
    };
  }

  /**
   * Sets the chart's right-hand limit to the current time plus {@link #PAGE_DURATION}, applies the
   * computed data range and reloads the adapter data. Called on resume and on time changes.
   */
  private void refreshRange() {
    if (chartView == null) {
      return;
    }
    // For example, a current time of 12:00 gives a right-hand limit of 12:05.
    TimeStamp now = timeProvider.currentTimeStamp().plus(PAGE_DURATION);
    DataRange storedRange = graphSettings.getSavedDataRange();
    // A saved range is reused only when a viewport was saved and its length is non-zero; otherwise
    // the default duration applies.
    DataRange targetRange = computeDataRange(now, storedRange,
        graphSettings.isUseSavedDataRange() && storedRange.length() != 0,
        graphSettings.isSavedDataRangeAtNow());

    chartView.setHorizontalRangeMaximumLimit(now.getUtcTime().getMillis());
    chartView.setDataRange(targetRange);
    chartView.loadAdapterData();
    // Clears the flag that saveViewport set.
    disableRefresh();
  }

  /**
   * Computes the desired data range for the glucose graph. If a valid range was saved, it is
   * reused as is, or in live mode its length is used ending at the given time. Otherwise the
   * default duration ending at the given time is used.
   */
  private DataRange computeDataRange(TimeStamp now, DataRange storedRange, boolean isValidRange,
      boolean isLiveMode) {
    if (isValidRange) {
      // Live mode keeps only the saved length, so a saved 3 h range becomes the 3 h ending at now.
      return (isLiveMode) ? new DataRange(now.minusMillis(storedRange.length()).getUtcTime().getMillis(), now.getUtcTime().getMillis()) : storedRange;
    } else {
      // The resource value is used as a length in milliseconds.
      int defaultDuration = getResources().getInteger(R.integer.graph_defaultDuration);
      return new DataRange(now.minusMillis(defaultDuration).getUtcTime().getMillis(), now.getUtcTime().getMillis());
    }
  }

  /**
   * Stores the current viewport and whether it ends at the chart's right-hand limit.
   */
  private void saveViewport() {
    DataRange range = chartView.getDataRange();
    // Uses exact equality, so the viewport counts as at the right edge only if its end matches the
    // limit to the millisecond.
    boolean isAtRightEdge = (range.end == chartView.getHorizontalRangeMaximumLimit());
    graphSettings.setUseSavedDataRange(true);
    graphSettings.setSavedDataRange(range);
    graphSettings.setSavedDataRangeAtNow(isAtRightEdge);
  }

  /**
   * Clears the refresh flag in the graph storage.
   */
  private void disableRefresh() {
    graphSettings.setUseSavedDataRange(false);
  }

  /**
   * Performs Dagger injection on this Fragment.
   */
  private void injectSelf() {
    GuardianApplication.getInstance().getComponent().getMainComponent().inject(this);
  }

  /**
   * Listener notified when the chart's right-hand limit advances.
   */
  public interface ChartListener {
    /**
     * Called from ChartFragment each time the chart's right-hand limit has advanced.
     */
    void onChartChanged();
  }
}
