/*
 * Chart view that installs a glucose data provider as its ruler. When it is shown in a layout
 * editor, it also loads random glucose history and a fixed set of renderers so a preview appears.
 * Outside edit mode, setupEditModePreview only sets the ruler. A clock passed to setTimeKeeper
 * reaches the provider only if it is set before setupEditModePreview runs; otherwise a default
 * clock is used.
 */
package com.pririrex.graph.glucosechart;

import android.content.Context;

import app.chart.cache.DataRangeSourceBase;
import chart.view.ChartView;
import chart.view.LabelCache;
import com.pririrex.chart.chart_renderer.ChartRenderer;
import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.chart.data_point.FloatRange;
import com.pririrex.graph.glucosechart.data.ChartMath;
import com.pririrex.graph.glucosechart.data.GlucoseDataProvider;
import com.pririrex.graph.glucosechart.render.AxisLabelRendererFactory;
import com.pririrex.graph.glucosechart.render.ChartBackgroundRenderer;
import com.pririrex.graph.glucosechart.render.GlucoseLineRenderer;
import com.pririrex.graph.glucosechart.render.GlucoseValueLabelRenderer;
import com.pririrex.graph.glucosechart.render.HeaderRenderer;
import com.pririrex.graph.glucosechart.render.TickValueSource;

import app.chart.clock.ClockSource;
import app.chart.clock.DefaultClockSource;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Glucose Chart View instance
 *
 */
public class GlucoseChartView extends ChartView {

    /**
     * Shared Clock source
     */
    private ClockSource timeKeeper;

    /**
     * Constructor
     *
     * @param context
     */
    public GlucoseChartView(Context context) {
        super(context);
    }

    /**
     * Generates test (random) data for chart preview
     *
     * @return - Generated ArrayList of DataPointSeries
     */
    private ArrayList<DataPointSeries> generateSampleData(DateTime endDate) {
        // nextInt(360) returns 0 to 359, so the values range from 40 to 399.
        int POINT_COUNT = 300;
        int MIN_BG = 40;
        int MAX_BG = 400;
        SecureRandom rand = new SecureRandom();

        int rnd[] = new int[POINT_COUNT];

        for (int i = 0; i < rnd.length; i++) {
            rnd[i] = rand.nextInt(MAX_BG - MIN_BG) + MIN_BG;
        }

        ArrayList<DataPointSeries> sampleData = new ArrayList<>();
        DataPointSeries histories = new DataPointSeries(GuardianDataTypes.GLUCOSE_HISTORY);
        // Replaces the default LinkedList with an ArrayList.
        histories.points = new ArrayList<>();

        for (int i = 0; i < rnd.length; i++) {
            // The time steps back before each point, so the newest point lies 35 minutes before
            // endDate and the series runs backwards in time. Only about 15 of the 300 points fall
            // inside the nine-hour window set below.
            endDate = endDate.minusMinutes(35);
            DataPoint dp = new DataPoint(GuardianDataTypes.GLUCOSE_HISTORY, rnd[i], endDate.getMillis());
            histories.points.add(dp);
        }
        sampleData.add(histories);
        return sampleData;
    }

    /**
     * Sets up the chart ruler and, in edit mode, a preview with sample data values
     */
    public void setupEditModePreview() {
        // The clock is chosen when this runs, so a later setTimeKeeper call does not affect the
        // provider.
        setChartRuler(
                new GlucoseDataProvider(new ChartMath(this.timeKeeper == null ? new DefaultClockSource() : this.timeKeeper))
        );

        // isInEditMode is true only while the view is drawn by layout editing tools.
        if (isInEditMode()) {
            /* Calculate end date time */
            DateTime endDate = new DateTime(1469439441000L);
            // A fixed timestamp rather than the current time anchors the preview, moved forward
            // nine hours.
            endDate = endDate.plusHours(9);

            final ArrayList<DataPointSeries> sampleData = generateSampleData(endDate);

            // This preview adapter ignores the requested range and returns the same sample list
            // for every load.
            setDataAdapter(new DataRangeSourceBase() {
                @Override
                public void setRange(DataRange range) {

                }

                @Override
                public List<DataPointSeries> loadPoints(DataRange range) {
                    // Each load calls notifyRefresh before returning the list.
                    super.loadPoints(range);
                    notifyRefresh();
                    return sampleData;
                }

                @Override
                public void dispose() {

                }
            });

            // Vertical range 40 to 400 covers every generated value.
            setVerticalRange(new FloatRange(40, 400));
            final DateTime startDate = endDate.minusHours(9);
            // The visible window spans the nine hours ending at endDate.
            setDataRange(new DataRange(startDate.getMillis(), endDate.getMillis()));

            /* Create renderers for the preview */
            ArrayList<ChartRenderer> renderers = new ArrayList<>();

            renderers.add(
                    new GlucoseValueLabelRenderer(
                            getContext(),
                            new LabelCache<Float>() {
                                @Override
                                protected String createValue(Float value, String key) {
                                    // Prints the value with no decimals, so 150.0 becomes "150".
                                    return String.format(Locale.getDefault(), "%1$.0f", value);
                                }
                            },
                            new TickValueSource() {
                                @Override
                                public Iterable<Float> getTickValues(float secondsPerPixels) {
                                    // The tick values are fixed whatever the scale passed in.
                                    return Arrays.asList(50f, 100f, 150f, 200f, 250f, 300f, 350f, 400f);
                                }
                            }
                    )
            );

            renderers.add(new HeaderRenderer(
                    getContext(),
                    new LabelCache<Long>() {
                        @Override
                        protected String createValue(Long value, String key) {
                            // Header labels are all empty strings in the preview.
                            return "";
                        }
                    },
                    new AxisLabelRendererFactory()
            ));
            renderers.add(new ChartBackgroundRenderer(getContext()));
            renderers.add(new GlucoseLineRenderer(getContext(), GuardianDataTypes.GLUCOSE_HISTORY, 0xFF00FFFF, 5));
            setRenderers(renderers);
        }
    }

    /**
     * Set Custom Clock source
     *
     * @param timeKeeper - shared Clock source
     */
    public void setTimeKeeper(ClockSource timeKeeper) {
        // Read only by setupEditModePreview.
        this.timeKeeper = timeKeeper;
    }
}
