/*
 * Builds the chart series for a day/night threshold schedule over a time range, placing a step at
 * each day start and night start in local time. The constructor converts both start times to
 * milliseconds of the day and swaps the day and night settings if needed, so the day start always
 * comes first. buildChartData adds a point at the range start, walks day by day from local
 * midnight adding paired points at each transition, starts a new series whenever a disabled period
 * begins, and ends with a point at the range end. isDayTime and isNightTime classify a
 * millisecond-of-day value against the two starts.
 */
package chart.view;

import app.chart.util.TimeUtils;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.LocalTime;

/**
 * A schedule of timestamps and thresholds metadata
 *
 * Knows where to place threshold transitions
 */
public class ThresholdSchedule {
	public GuardianDataTypes type;
	public boolean dayEnabled;
	public boolean nightEnabled;
	public int nightThreshold;
	public int dayThreshold;
	public LocalTime dayStart;
	public LocalTime nightStart;
	/**
	 * These hold the starts as milliseconds of the local day, ordered so that dayStartMillis is no
	 * greater than nightStartMillis.
	 */
	private long dayStartMillis;
	private long nightStartMillis;

	public ThresholdSchedule(GuardianDataTypes type, boolean dayEnabled,
													 boolean nightEnabled, int dayThreshold, int nightThreshold,
													 LocalTime dayStart, LocalTime nightStart) {
		this.type = type;
		this.dayEnabled = dayEnabled;
		this.nightEnabled = nightEnabled;
		this.dayThreshold = dayThreshold;
		this.nightThreshold = nightThreshold;
		this.dayStart = dayStart;
		this.nightStart = nightStart;
		this.dayStartMillis = this.dayStart.getMillisOfDay();
		this.nightStartMillis = this.nightStart.getMillisOfDay();
		// Keep the day start before the night start
		if (dayStartMillis > nightStartMillis) {
			swapDayNight();
		}
	}

	// Swaps the day and night start times, thresholds and enabled flags
	private void swapDayNight() {
		long holdingMillis = this.dayStartMillis;
		this.dayStartMillis = this.nightStartMillis;
		this.nightStartMillis = holdingMillis;

		int holdingThreshold = this.dayThreshold;
		this.dayThreshold = this.nightThreshold;
		this.nightThreshold = holdingThreshold;

		boolean holdingEnabled = this.dayEnabled;
		this.dayEnabled = this.nightEnabled;
		this.nightEnabled = holdingEnabled;
	}

	// Adds a point at the timestamp with the threshold in effect then, unless the time is a transition
	private void addTransitionPoint(long dayTimeDelta, DataPointSeries nuSeries, long timestamp) {

		// The offset converts the instant to local time before taking the millisecond of the day.
		// At an exact transition, buildChartData's own loop adds the points, so none is added
		// here; a disabled period adds no point.
		long adjMillis = TimeUtils.millisOfDay(timestamp + dayTimeDelta);
		boolean transitionDay = (adjMillis == dayStartMillis || adjMillis == nightStartMillis);
		if (transitionDay) {
			// No need to add a point
			return;
		}
		if (isDayTime(adjMillis) && dayEnabled) {
			nuSeries.points.add(new DataPoint(type, dayThreshold, timestamp));
		} else if (isNightTime(adjMillis) && nightEnabled) {
			nuSeries.points.add(new DataPoint(type, nightThreshold, timestamp));
		}
	}

	public List<DataPointSeries> buildChartData(DataRange range, long timeZoneOffset) {
		List<DataPointSeries> multiSeries = new LinkedList<DataPointSeries>();
		DataPointSeries nuSeries = new DataPointSeries(type);
		multiSeries.add(nuSeries);
		addTransitionPoint(timeZoneOffset, nuSeries, range.start);
		// Count from beginning of a day
		long beginOfDay = range.start - TimeUtils.millisOfDay(range.start + timeZoneOffset);
		while (beginOfDay > range.start) {
			beginOfDay -= 86400000L;
		}
		long stop = range.end;
		// For example, with day start 07:00, night start 22:00, offset 0, day threshold 180 and
		// night threshold 120, a range from 06:00 to 08:00 yields 06:00→120, 07:00→120, 07:00→180
		// and 08:00→180. The paired points at the same instant draw a vertical step.
		for (long time = beginOfDay; time <= stop; time += 86400000L) {
			long dayStartOffset = dayStartMillis + time;
			if (dayStartOffset > stop) {
				break;
			} else if (dayStartOffset >= range.start) {
				// When day starts, night ends
				if (nightEnabled) {
					nuSeries.points.add(new DataPoint(type, nightThreshold, time + dayStartMillis));
				}
				if (dayEnabled) {
					nuSeries.points.add(new DataPoint(type, dayThreshold, time + dayStartMillis));
				} else {
					// With the day disabled, the series breaks here, so no line is drawn across
					// the day; the next night start opens the new series.
					nuSeries = new DataPointSeries(type);
					multiSeries.add(nuSeries);
				}
			}

			long nightStartOffset = nightStartMillis + time;
			if (nightStartOffset > stop) {
				break;
			} else if (nightStartOffset >= range.start) {
				if (dayEnabled) {
					nuSeries.points.add(new DataPoint(type, dayThreshold, time + nightStartMillis));
				}
				if (nightEnabled) {
					nuSeries.points.add(new DataPoint(type, nightThreshold, time + nightStartMillis));
				} else {
					nuSeries = new DataPointSeries(type);
					multiSeries.add(nuSeries);
				}
			}
		}
		addTransitionPoint(timeZoneOffset, nuSeries, stop);
		return multiSeries;
	}

	/**
	 * Both checks are strict, so a value exactly at a start is neither day nor night. With equal
	 * starts, isDayTime is never true.
	 */
	public boolean isDayTime(long dayLocalTimestamp) {
		return dayStartMillis < dayLocalTimestamp && dayLocalTimestamp < nightStartMillis;
	}

	public boolean isNightTime(long dayLocalTimestamp) {
		return nightStartMillis < dayLocalTimestamp || dayLocalTimestamp < dayStartMillis;
	}
}
