package com.pririrex.guardian.ui.common.wheel;

import android.content.Context;
import android.graphics.Paint;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.TimeFormatter;

import java.text.DateFormatSymbols;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 
 * This is a simple date wheel adapter. Each absolute wheel index is the number
 * of days after today.
 * 
 */
public class DateWheelAdapter extends AbstractWheelAdapter {
    protected final org.joda.time.LocalDate today = org.joda.time.LocalDate
            .now();

    protected DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("EEE d MMM");

    private String widestLabel = null;

    /**
     * constructor
     * 
     * @param context
     */
    public DateWheelAdapter(Context context) {
        super(context);
    }

    /**
     * public method to determine value to display in the wheel
     */
    @Override
    public String getLabel(int index) {
        org.joda.time.LocalDate date = getDate(index);
        org.joda.time.LocalDate current = new org.joda.time.LocalDate();
        // Compared with the date at call time rather than the today field. Year and day of year
        // together identify a single day.
        if (date.getYear() == current.getYear()
                && date.getDayOfYear() == current
                .getDayOfYear()) {
            return context.getString(R.string.LS_Time_Today);
        } else {
            // With the pattern "EEE d MMM" a date prints like "Tue 5 Mar", in the default locale.
            return TimeFormatter.localizeDigits(dateFormatter.print(date));
        }
    }

    @Override
    public String getWidestText() {
        // Computed once per adapter and reused after that.
        if (widestLabel != null) {
            return widestLabel;
        }

        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());

        // Each part is measured on its own, so the combined text need not be a real date; it only
        // has to be as wide as any label. Strict > keeps the first of equally wide entries.
        float largestWidth = 0;
        int wideDay = 0;
        String[] weekdays = symbols.getShortWeekdays();

        // Find widest day of week
        for (int i = 0; i < weekdays.length; ++i) {
            float width = paint.measureText(weekdays[i]);
            if (width > largestWidth) {
                largestWidth = width;
                wideDay = i;
            }
        }

        // Find widest day of month
        largestWidth = 0;
        int numDays = 31;
        int index = 1;
        for (int i = 1; i <= numDays; ++i) {
            float width = paint.measureText(String.valueOf(i));
            if (width > largestWidth) {
                largestWidth = width;
                index = i;
            }
        }

        largestWidth = 0;
        int wideMonth = 0;

        String[] months = symbols.getShortMonths();
        // Find widest month
        for (int i = 0; i < months.length; ++i) {
            float width = paint.measureText(months[i]);
            if (width > largestWidth) {
                largestWidth = width;
                wideMonth = i;
            }
        }
        String test = weekdays[wideDay] + " " + index + " "
                + months[wideMonth];

        // "Today" can be wider than any date text in some languages, so the wider of the two is
        // kept.
        if (paint.measureText(context.getString(R.string.LS_Time_Today)) > paint
                .measureText(test)) {
            widestLabel = context.getString(R.string.LS_Time_Today);
        } else {
            widestLabel = test;
        }
        // Digits are localized the same way as in getLabel.
        widestLabel = TimeFormatter.localizeDigits(widestLabel);
        return widestLabel;
    }

    /**
     * get the currently selected date
     * 
     * @return the selected date
     */
    public LocalDate getSelectedDate() {
        // Uses cycleCount as well as position, so a wheel turned past one cycle gives dates beyond
        // the first 16 days.
        return getDate(toAbsoluteIndex(position));
    }

    /**
     * Returns the date the given number of days after today.
     * 
     * @param index
     *            the absolute index into the wheel
     */
    public LocalDate getDate(int index) {
        // A negative index gives a past date.
        return today.plusDays(index);
    }
}
