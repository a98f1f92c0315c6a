package com.pririrex.guardian.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeStamp;

import app.util.TextViewUtility;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Time formatter class.
 */
public class TimeFormatter {
    private final Context context;
    /**
     * Prints the full weekday name in the default locale. It is used for dates within the last
     * week.
     */
    private final DateTimeFormatter weekdayFormatter = DateTimeFormat.forPattern("EEEE");

    public TimeFormatter(Context context) {
        this.context = context;
    }

    /**
     * Localize digits.
     *
     * @param str string to format
     * @return formatted string
     */
    public static String localizeDigits(String str) {
        // Each character is handled alone. Digits go through TextViewUtility.formatIntString, and
        // others, such as ':', are kept as they are. For example, "9:05" is converted digit by
        // digit around the colon.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            String digit = Character.toString(str.charAt(i));
            if (TextUtils.isDigitsOnly(digit)) {
                digit = TextViewUtility.formatIntString(digit);
            }

            result.append(digit);
        }
        return result.toString();
    }

    private String formatRelativeTo(LocalTime localTime, LocalDate localDate, LocalTime fromTime,
                                    LocalDate fromDate, boolean scopeForNow) {
        // minutesBetween on times ignores the date, so days are counted separately. "Now" needs
        // both to be zero. For example, 10:00 yesterday against 10:00 now gives 0 minutes but 1
        // day, so a date and time are shown.
        int minutes = Minutes.minutesBetween(localTime, fromTime).getMinutes();
        int days = Days.daysBetween(localDate, fromDate).getDays();

        // Otherwise the date and the time with its period are joined through
        // two_var_comma_separated.
        return scopeForNow && minutes == 0 && days == 0
               ? context.getString(R.string.LS_Time_Now)
               : GuardianApplication.getInstance().getString(R.string.two_var_comma_separated, formatDate(localDate),
                formatTimeWithPeriod(localTime));
    }

    private String formatRelativeToNow(LocalTime localTime, LocalDate localDate, boolean scopeForNow) {
        return formatRelativeTo(localTime, localDate, LocalTime.now(), LocalDate.now(), scopeForNow);
    }

    private boolean is24HourFormat() {
        return DateFormat.is24HourFormat(context);
    }

    private boolean isJapanese() {
        // Only the language code is compared, so Japanese in any region matches.
        return Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    private boolean isKorean() {
        return Locale.KOREAN.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    private String getDatePattern() {
        // Korean puts the month first and adds a day suffix. Other locales show the day, then the
        // full month name.
        return isKorean() ? "MMMM dd일" : "dd MMMM";
    }

    /**
     * This gives the same result as formatDateTimeValue.
     */
    public String formatDateTime(TimeStamp timeStamp, boolean forNow) {
        return formatRelativeToNow(timeStamp.getAndroidDateTime().toLocalTime(),
                                   timeStamp.getAndroidDateTime().toLocalDate(), forNow);
    }

    /**
     * Formats the current time.
     *
     * @param transmitterClock source of the current time
     * @return a string containing a formatted time of day, without AM/PM
     */
    public String formatNow(DateTimeSource transmitterClock) {
        // Reads the time from the source, not the device clock.
        return formatTime(transmitterClock.getDateTime().toLocalTime());
    }

    public String formatDate(LocalDate date) {
        return formatDate(date, false);
    }

    /**
     * Returns a formatted date string, e.g. "Tomorrow", "Today", "Yesterday", "Monday", "16 December".
     * Within the last week only the day of the week is shown, otherwise the day and month.
     *
     * @param date      target date
     * @param hideToday true indicates that "today" will be hidden
     * @return formatted string
     */
    public String formatDate(LocalDate date, boolean hideToday) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(getDatePattern());

        // days is the date minus today, so a positive value is in the future. For example, with
        // today a Wednesday, the past Monday gives -2 and shows a weekday. -7 or earlier, or more
        // than one day ahead, shows day and month.
        int days = Days.daysBetween(new LocalDate(), date).getDays();

        if (days > 1) {
            return formatter.print(date);
        } else if (days == 1) {
            return context.getString(R.string.LS_Time_Tomorrow);
        } else if (days == 0) {
            // With hideToday the result is empty, so callers that join strings must handle "".
            return hideToday ? "" : context.getString(R.string.LS_Time_Today);
        } else if (days == -1) {
            return context.getString(R.string.LS_Time_Yesterday);
        } else if (days > -7) {
            // NOTE: here the "date" is within the last week, therefore the day of week
            // is enough to identify it
            return weekdayFormatter.print(date);
        } else {
            return formatter.print(date);
        }
    }

    /**
     * Format a date to AM/PM representation.
     */
    public String formatAmPm(LocalTime time) {
        // In 24-hour mode the period is empty, and the trim in formatTimeWithPeriod drops the
        // spare space.
        if (is24HourFormat()) {
            return "";
        }

        return DateTimeFormat.forPattern("a").print(time);
    }

    /**
     * Format a date-time value to either now or a date with time.
     */
    public String formatDateTimeValue(TimeStamp timeStamp, boolean forNow) {
        DateTime dateTime = timeStamp.getAndroidDateTime();

        return formatRelativeToNow(dateTime.toLocalTime(), dateTime.toLocalDate(), forNow);
    }

    /**
     * Format a date-time value to either now or a date with time.
     *
     * @param dateTimeSupplier the thing that will supply the date-time
     * @return the formatted date-time as a string
     */
    public String formatRelativeSource(DateTimeSource dateTimeSupplier) {
        // This always allows "Now" when the source time falls in the current minute of today.
        LocalDateTime nowDateTime = dateTimeSupplier.getDateTime();

        return formatRelativeToNow(nowDateTime.toLocalTime(), nowDateTime.toLocalDate(), true);
    }

    public String formatHour(LocalTime time) {
        // Prints the hour only, without a leading zero in either mode.
        return localizeDigits(DateTimeFormat.forPattern(is24HourFormat() ? "H" : "h").print(time));
    }

    public String formatTimeWithPeriod(LocalTime time) {
        // Japanese puts the period before the time, and other languages put it after.
        return isJapanese() ? (formatAmPm(time) + ' ' + formatTime(time)).trim()
               : (formatTime(time) + ' ' + formatAmPm(time)).trim();
    }

    /**
     * Format a time of day, without AM/PM.
     */
    public String formatTime(LocalTime time) {
        // In 24-hour mode the hour is padded ("09:05"). In 12-hour mode it is not ("9:05").
        // formatShortTime below never pads.
        return localizeDigits(DateTimeFormat.forPattern(is24HourFormat() ? "HH:mm" : "h:mm").print(time));
    }

    public String formatShortTime(LocalTime time) {
        return localizeDigits(DateTimeFormat.forPattern(is24HourFormat() ? "H:mm" : "h:mm").print(time));
    }
}
