/*
 * Turns Joda-Time periods into localized text using plural and string resources, and tests whether
 * a LocalTime falls within a daily window. formatPeriod and formatPeriodCompact both delegate to
 * formatPeriodDetailed. That method folds excess hours into days, builds the day, hour and minute
 * parts, and takes its minute part from formatPeriodOrMinutes.
 */
package app.util;

import android.content.res.Resources;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;

import java.util.Locale;

import org.joda.time.LocalTime;
import org.joda.time.Period;

public final class PeriodFormatter {

  private static String formatInt(String format, int value) {
    return String.format(Locale.getDefault(), format, value);
  }

  public static String formatHourMinute(Period period) {
    // Gives hours, a colon, zero-padded minutes and a trailing space; for example, 1 hour 5
    // minutes becomes "1:05 ".
    return String.format(Locale.getDefault(), "%d:%02d ", period.getHours(), period.getMinutes());
  }

  public static String formatPeriod(Period period, Resources res) {
    return formatPeriodDetailed(period, res, false, false);
  }

  static private String formatPeriodOrMinutes(Period period, Resources res, boolean isCompact){
    int minutes = period.getMinutes();
    // Hours are read from the period itself, so a call from formatPeriodDetailed sees the hour
    // count before it is folded into days.
    int hours = period.getHours();

    if (hours != 0) {
      String hourStr = formatInt("%d", hours);
      String minuteStr = formatInt("%02d", minutes);
      // With hours present, the hour count selects the plural form, and the resource receives the
      // hour string and the two-digit minute string.
      return res.getQuantityString( R.plurals.LS_Unit_HourMinute, hours, hourStr, minuteStr);
    } else{
      // The compact form reads a short string through the application instance instead of res, and
      // passes minutes as plain digits.
      return isCompact
              ? GuardianApplication.getInstance().getString(R.string.LS_Unit_Minute_Short, String.valueOf(minutes))
              : res.getQuantityString(R.plurals.LS_Unit_Minute, minutes,
                      TextViewUtility.formatInt(minutes));
    }
  }

  public static String formatPeriodDetailed(Period period, Resources res, boolean returnLargestOnly, boolean isCompact) {
    int minutes = period.getMinutes();
    int hours = period.getHours();
    int days = period.getDays();
    StringBuilder stringBuilder = new StringBuilder();

    // Folds whole days out of the hour count; for example, 0 days and 50 hours becomes days 2 and
    // hours 2.
    if (hours >= 24) {
        days += hours / 24;
        hours = hours % 24;
    }

    if (days != 0) {
      String dayStr = res.getQuantityString(R.plurals.LS_Unit_Day, days, TextViewUtility.formatInt(days));
      if (returnLargestOnly || hours == 24) {
        return dayStr;
      }
      stringBuilder.append(dayStr);
    }

    if (hours != 0) {
      String hourMinuteStr = res.getQuantityString(R.plurals.LS_Unit_Hour, hours, TextViewUtility.formatInt(hours));
      if (returnLargestOnly) {
        return hourMinuteStr;
      }
      stringBuilder.append(hourMinuteStr);
    }

    if (minutes != 0) {
      String minuteStr = formatPeriodOrMinutes(period, res, isCompact);
      // When both hours and minutes are non-zero, the combined hour-minute string from
      // formatPeriodOrMinutes is returned on its own. Any day and hour parts already appended are
      // then not part of the result.
      if (hours != 0) {
        return minuteStr;
      } else {
        if (returnLargestOnly) {
          return minuteStr;
        }
        stringBuilder.append(minuteStr);
      }
    }

    // A period with zero days, hours and minutes yields an empty string.
    return stringBuilder.toString();
  }

  public static boolean isTimeInRange(LocalTime time, LocalTime start, LocalTime end) {
    if (end.isBefore(start)) { // this "inverts" the range, such that the regular logic applies
      // Example window 22:00 to 06:00: 23:00 is outside [06:00, 22:00), so it counts as inside.
      return !isTimeInRange(time, end, start);
    }
    // The range is half-open, with start included and end excluded, so a window whose start equals
    // its end matches nothing.
    return !time.isBefore(start) && time.isBefore(end);
  }

  public static String formatPeriodCompact(Period period, Resources resources) {
    return formatPeriodDetailed(period, resources, false, true);
  }
}
