/*
 * Formats time-axis labels (time, hour, day and AM/PM) through a label cache. get maps each value
 * to a bucket key for its type and passes it to lookup, so values in the same bucket share one
 * label. createValue builds the text with a TimeFormatter from the Context. clear empties the
 * cache and replaces the formatter, so labels built after a clear come from a fresh TimeFormatter.
 */
package com.pririrex.guardian.ui.activities.home.chart.axis;

import android.content.Context;

import chart.view.LabelCache;
import app.chart.util.TimeUtils;

import com.pririrex.guardian.ui.common.TimeFormatter;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class TimeLabelFormatter extends LabelCache<Long> {

  private final Context context;
  private TimeFormatter timeFormatter;

  public TimeLabelFormatter(Context context) {
    this.context = context;
    timeFormatter = new TimeFormatter(context);
  }

  private void resetFormatter() {
    timeFormatter = new TimeFormatter(context);
  }

  @Override
  public String get(Long value, String type) {
    // A null type is switched on as "", which sends it to the default branch; switching on a null
    // String would throw NullPointerException.
    switch (type != null ? type : "") {
      case "Time":
        // one cached label per quarter hour
        return lookup(value, (long) (TimeUtils.minutesOfDay(value) / 15), type);
      case "Hour":
        // Values in the same hour of the day share one label.
        return lookup(value, (long) TimeUtils.hourOfDay(value), type);
      case "Day":
        // The start of the day is the key, so every value within a day maps to one date label.
        return lookup(value, TimeUtils.dayStart(value), type);
      case "AM/PM":
        return lookup(value, (long) TimeUtils.amPmIndex(value), type);
      default:
        // Unknown types use the base cache's own keying, and createValue turns them into an empty
        // string.
        return super.get(value, type);
    }
  }

  @Override
  public void clear() {
    super.clear();
    // Clears the cache before making the new formatter, so no label made by the old formatter is
    // kept.
    resetFormatter();
  }

  @Override
  protected String createValue(Long key, String type) {
    switch (type != null ? type : "") {
      case "Time":
        // The key is read as epoch milliseconds and shown in UTC, not in the device's time zone.
        return timeFormatter.formatShortTime(
            new LocalTime(key, DateTimeZone.UTC));
      case "Hour":
        return timeFormatter.formatHour(
            new LocalTime(key, DateTimeZone.UTC));
      case "Day":
        return timeFormatter.formatDate(
            new LocalDate(key, DateTimeZone.UTC), true);
      case "AM/PM":
        return timeFormatter.formatAmPm(
            new LocalTime(key, DateTimeZone.UTC));
      default:
        return "";
    }
  }

}
