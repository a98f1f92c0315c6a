/*
 * Builds the low and high glucose limit series from AlertSettings and attaches them to every
 * loaded range. The series are built lazily inside needsReload and held in cachedLimits until
 * onInvalidated clears them. The next needsReload then rebuilds them from the current settings and
 * asks for a reload. onRangeLoaded only appends what is cached and adds nothing while the cache is
 * null. The settings field must be injected before needsReload runs, and the constructor does
 * this.
 */
package com.pririrex.guardian.ui.activities.home.chart.series.processors;

import app.chart.cache.DataRangeListener;
import app.data.AlertSettings;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.graph.glucosechart.GuardianDataTypes;
import com.pririrex.guardian.application.GuardianApplication;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalTime;

import chart.view.ThresholdSchedule;

/**
 * Generates threshold series based on latest data of limits
 * {@link app.data.AlertSettings}
 */
public class LimitsSeriesProvider extends DataRangeListener {


    @Inject
    AlertSettings settings;
    private final LocalTime midnight;

    /**
     * Holds exactly two series after a rebuild, low first and then high. A null value means the
     * settings must be read again.
     */
    private volatile List<DataPointSeries> cachedLimits;

    public LimitsSeriesProvider() {
        this.midnight = LocalTime.MIDNIGHT;
        // Fills the settings field through the application's component graph. The limit methods
        // read settings, so it must be set before they run.
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

    /**
     * Wraps the limit values in a ThresholdSchedule and stores it as the extra of a single point
     * at height 0 and position 0. Each limit series therefore has one point that carries the whole
     * schedule.
     */
    private void addLimitSeries(GuardianDataTypes dataType, LimitSettings limitSettings) {
        ThresholdSchedule schedule = new ThresholdSchedule(
                dataType,
                limitSettings.isStartAllDay(),
                limitSettings.isEndAllDay(),
                limitSettings.getStartHour(),
                limitSettings.getEndHour(),
                new LocalTime(limitSettings.getStartTime()),
                new LocalTime(limitSettings.getEndTime()));
        DataPointSeries series = new DataPointSeries(schedule.type);
        series.points.add(new DataPoint(
                schedule.type,
                0f, 0L,
                schedule));
        cachedLimits.add(series);
    }

    /**
     * With the all-day option on, both halves use the day threshold and midnight times. Otherwise
     * the day and night thresholds fill start and end, and each all-day flag is true only when its
     * threshold is above 0. For example, day 250 and night 0 give startAllDay true and endAllDay
     * false.
     */
    private LimitSettings highLimitSettings() {
        LimitSettings limitSettings = new LimitSettings();
        if (settings.isHighSgAllDayEnabled()) {
            limitSettings.setStartAllDay(true);
            limitSettings.setEndAllDay(true);
            int hour = settings.getHighSgDayThreshold();
            limitSettings.setStartHour(hour);
            limitSettings.setEndHour(hour);
            limitSettings.setStartTime(this.midnight);
            limitSettings.setEndTime(this.midnight);
        } else {
            limitSettings.setStartAllDay(settings.getHighSgDayThreshold() > 0);
            limitSettings.setEndAllDay(settings.getHighSgNightThreshold() > 0);
            limitSettings.setStartHour(settings.getHighSgDayThreshold());
            limitSettings.setEndHour(settings.getHighSgNightThreshold());
            limitSettings.setStartTime(settings.getHighSgDayTimeStart());
            limitSettings.setEndTime(settings.getHighSgNightTimeStart());
        }

        return limitSettings;
    }

    /**
     * Same mapping as highLimitSettings, read from the low-glucose settings.
     */
    private LimitSettings lowLimitSettings() {
        LimitSettings limitSettings = new LimitSettings();

        if (settings.isLowSgAllDayEnabled()) {
            limitSettings.setStartAllDay(true);
            limitSettings.setEndAllDay(true);
            int hour = settings.getLowSgDayThreshold();
            limitSettings.setStartHour(hour);
            limitSettings.setEndHour(hour);
            limitSettings.setStartTime(this.midnight);
            limitSettings.setEndTime(this.midnight);
        } else {
            limitSettings.setStartAllDay(settings.getLowSgDayThreshold() > 0);
            limitSettings.setEndAllDay(settings.getLowSgNightThreshold() > 0);
            limitSettings.setStartHour(settings.getLowSgDayThreshold());
            limitSettings.setEndHour(settings.getLowSgNightThreshold());
            limitSettings.setStartTime(settings.getLowSgDayTimeStart());
            limitSettings.setEndTime(settings.getLowSgNightTimeStart());
        }
        return limitSettings;
    }

    @Override
    public void onInvalidated() {
        cachedLimits = null;
    }

    @Override
    public void onRangeLoaded(DataRange loadedRange, List<DataPointSeries> loadedSeries) {
        if (cachedLimits != null) {
            loadedSeries.addAll(cachedLimits);
        }
    }

    @Override
    public boolean needsReload(DataRange dataRange) {
        if (cachedLimits == null) {
            cachedLimits = new LinkedList<>();
            addLimitSeries(GuardianDataTypes.LOW_LIMIT, lowLimitSettings());
            addLimitSeries(GuardianDataTypes.HIGH_LIMIT, highLimitSettings());
            // Both addLimitSeries calls add a series, so a rebuild always reports that a reload is
            // needed.
            return !cachedLimits.isEmpty();
        }
        return false;
    }

    /**
     * Plain holder that carries the start and end values of one limit from the settings methods to
     * addLimitSeries.
     */
    private static class LimitSettings {
        private LocalTime startTime, endTime;
        private boolean startAllDay, endAllDay;
        private int startHour, endHour;


        private LocalTime getStartTime() {
            return startTime;
        }

        private void setStartTime(LocalTime startTime) {
            this.startTime = startTime;
        }

        private void setEndTime(LocalTime endTime) {
            this.endTime = endTime;
        }

        private boolean isStartAllDay() {
            return startAllDay;
        }

        private void setStartAllDay(boolean startAllDay) {
            this.startAllDay = startAllDay;
        }

        private boolean isEndAllDay() {
            return endAllDay;
        }

        private void setEndAllDay(boolean endAllDay) {
            this.endAllDay = endAllDay;
        }

        private int getStartHour() {
            return startHour;
        }

        private void setStartHour(int startHour) {
            this.startHour = startHour;
        }

        private int getEndHour() {
            return endHour;
        }

        private void setEndHour(int endHour) {
            this.endHour = endHour;
        }

        private LocalTime getEndTime() {
            return endTime;
        }
    }

}
