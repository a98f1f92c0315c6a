/*
 * Collapsible settings row for choosing a date and time on wheels: a date wheel indexed by day
 * offset from the construction day, an hour wheel, a minute wheel and, in 12-hour mode, an AM/PM
 * wheel. Wheel callbacks write the split fields selectedDate, hourInHalfDay, amPmIndex and
 * minuteOfHour. notifyChanged rebuilds selectedDateTime from them, refreshes the header text and
 * hands both to registered listeners. Programmatic setters turn the per-wheel listener gates off,
 * move the wheels, pull a future result back to now through onHeaderClicked, then turn the gates
 * on. After any scroll ends, the same clamp runs before listeners are notified.
 */
package com.pririrex.guardian.ui.common.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.time.DeviceTimeZone;
import com.pririrex.guardian.ui.activities.settings.CollapsibleSettingsView;
import com.pririrex.guardian.ui.common.TimeFormatter;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Enter date and/or time value
 */
public class DateTimePickerView extends CollapsibleSettingsView {

    /**
     * Filled from R.layout.date_time_picker by ButterKnife in initViews2, and set back to null by
     * the generated unbinder.
     */
    @BindView(R.id.dateView) protected StringWheelView dateView;
    @BindView(R.id.hourView) protected CustomWheelView hourView;
    @BindView(R.id.minuteView) protected CustomWheelView minuteView;
    @BindView(R.id.amPmView) protected CustomWheelView amPmView;

    /**
     * Fixed at construction; date wheel positions are day offsets from this date, so a view kept
     * past midnight still counts from the original day.
     */
    private final LocalDate today;
    private LocalDate selectedDate;
    /**
     * 0 for AM, 1 for PM, matching the AM/PM wheel label order and hourOfDay / 12 in setHour.
     */
    private int amPmIndex;
    /**
     * Range 0 to 11; getHourOfDay adds 12 * amPmIndex to rebuild the 24-hour value.
     */
    private int hourInHalfDay;
    private int minuteOfHour;
    // When suppressed, an hour change via the wheel won't cascade into the AM/PM wheel.  Mostly intended for use
    // when setting the time programmatically, so the AM/PM wheel matches what was set.  Otherwise, for instance,
    // swapping the hour between 11 and 1 without changing meridiem will inadvertently switch AM/PM.
    private boolean suppressHourChangeCascade;

    /**
     * Last value built by notifyChanged; the split fields can run ahead of it until notifyChanged
     * runs again.
     */
    private DateTime selectedDateTime;
    public TextView valueView;
    private boolean use12HourFormat;
    private TimeFormatter timeFormatter;
    private boolean dateEnabled = true;

    /**
     * Called in registration order by dispatchChange; duplicates are kept, so a listener added
     * twice is notified twice.
     */
    private final List<DateTimeChangeListener> listeners = new LinkedList<>();

    /**
     * Shared scroll listener added to all four wheels, through setupWheel and initDateWheel.
     */
    private final OnWheelScrollListener wheelChangeListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Deferred with post, so the clamp and the notification run from the message queue
            // after the wheel's scroll-finish callback has returned.
            post(() -> {
                // reset to now if the selected value is in the future
                onHeaderClicked();
                notifyChanged();
            });
        }
    };
    /**
     * Per-wheel gates that stay false until enableChangeListeners; while a gate is false, the
     * matching changing listener returns before touching state or notifying.
     */
    private boolean dateListenerActive = false;
    private boolean hourListenerActive = false;
    private boolean minuteListenerActive = false;
    private boolean amPmListenerActive = false;

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DateTimePickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // today, selectedDate and selectedDateTime all start from one reading of now, so the first
        // date wheel offset is 0.
        selectedDateTime = getNow();
        today = selectedDateTime.toLocalDate();
        selectedDate = selectedDateTime.toLocalDate();

        initViews2();
    }

    /**
     * Splits a 24-hour value: 15 gives hourInHalfDay 3 and amPmIndex 1, and 0 gives 0 and 0.
     * amPmIndex is stored before the AM/PM wheel moves, so that wheel's listener sees no
     * difference and does not notify a second time. In 24-hour mode the hour wheel takes the full
     * 0 to 23 value.
     */
    private void setHour(int hourOfDay, boolean scroll) {
        // Hour within the half day for the 12 hour wheel
        hourInHalfDay = hourOfDay % 12;

        // Set AM/PM wheel
        setAmPm(hourOfDay / 12);

        if (use12HourFormat) {
            hourView.setCurrentItem(hourInHalfDay, scroll);
            amPmView.setCurrentItem(amPmIndex, true);

        } else {
            hourView.setCurrentItem(hourOfDay, scroll);
        }
    }

    /**
     * Attaches the shared scroll listener and common styling and turns cyclic on, which
     * initTimeWheels turns off again for the AM/PM wheel.
     */
    private void setupWheel(WheelView view) {
        view.addScrollingListener(wheelChangeListener);

        view.setWheelBackground(R.drawable.string_wheel_bg);
        view.setWheelForeground(R.drawable.string_wheel_fg);

        view.setCyclic(true);
        view.setShadowColor(
                ContextCompat.getColor(getContext(), R.color.stringWheelViewShadow1),
                ContextCompat.getColor(getContext(), R.color.stringWheelViewShadow2),
                ContextCompat.getColor(getContext(), R.color.stringWheelViewShadow3)
        );
    }

    /**
     * The date wheel index is the signed day difference from today, so yesterday scrolls to -1 and
     * tomorrow to 1.
     */
    private void setDate(LocalDate date, boolean scroll) {
        selectedDate = date;
        dateView.scrollToIndex(Days.daysBetween(today, date).getDays(), scroll);
    }

    // A jump of more than 5 means the 12 hour wheel wrapped around
    private static boolean isSignificantChange(int oldValue, int newValue) {
        // Steps of 0 or ±1 never count, and other deltas count only beyond 5. For example, 11 to 0
        // gives -11 and counts, while 3 to 5 gives 2 and does not.
        int delta =  newValue - oldValue;
        switch (delta) {
            case 0: return false;
            case 1: // fall-through
            case -1:
                return false;
            default:
                return Math.abs(delta) > 5;
        }
    }

    private void setMinute(int minuteOfHour, boolean scroll) {
        this.minuteOfHour = minuteOfHour;
        minuteView.setCurrentItem(minuteOfHour, scroll);
    }

    /**
     * Pulls a future selection back to now. It does nothing while the date wheel is disabled, so
     * time-only mode can hold later times. The hour is set with the cascade suppressed, so an
     * active hour listener cannot flip amPmIndex away from the value setHour just stored.
     */
    private void onHeaderClicked() {
        if (!dateEnabled) {
            return;
        }

        DateTime now = getNow();
        DateTime choice = notifyToggleListeners();

        if (choice.isAfterNow()) {
            setDate(now.toLocalDate(), true);
            suppressHourChangeCascade = true;
            setHour(now.getHourOfDay(), false);
            suppressHourChangeCascade = false;
            setMinute(now.getMinuteOfHour(), true);
        }
    }

    /**
     * Combines selectedDate with getHourOfDay() and minuteOfHour in the device time zone; nothing
     * is sent to listeners here.
     */
    private DateTime notifyToggleListeners() {
        return selectedDate.toDateTime(new LocalTime(getHourOfDay(), minuteOfHour), DeviceTimeZone.defaultTimeZone());
    }

    /**
     * Turns every wheel's change gate off; the programmatic setters call this before moving wheels
     * and call enableChangeListeners after.
     */
    private void initViews() {
        dateListenerActive = false;
        hourListenerActive = false;
        minuteListenerActive = false;
        amPmListenerActive = false;
    }

    /**
     * Get the time value displayed in the collapsed header of this view.
     *
     * @return formatted time
     */
    private String getFormattedValue() {
        // Both times are floored to the minute. For example, now 10:15:42 and a selection of
        // 10:15:05 both become 10:15, so the header shows the LS_Time_Now text.
        DateTime now = getNow();
        DateTime currentTime = now.minuteOfDay().roundFloorCopy();
        DateTime selectedTime = selectedDateTime.minuteOfDay().roundFloorCopy();

        String dateTime;
        if (dateEnabled && currentTime.equals(selectedTime)) {
            dateTime = getContext().getString(R.string.LS_Time_Now);

        } else {
            StringBuilder sb = new StringBuilder();

            // The date prefix is added only while the date wheel is enabled. It is joined to the
            // time by the fixed text of two_var_comma_separated, formatted with empty arguments.
            if (dateEnabled) {
                sb.append(timeFormatter.formatDate(selectedDateTime.toLocalDate()))
                        .append(getContext().getString(R.string.two_var_comma_separated, "", ""));
            }

            sb.append(timeFormatter.formatTimeWithPeriod(selectedDateTime.toLocalTime()));

            dateTime = sb.toString();
        }

        return dateTime;
    }

    /**
     * For example, hourInHalfDay 3 with amPmIndex 1 gives 15.
     */
    private int getHourOfDay() {
        return hourInHalfDay + (12 * amPmIndex);
    }

    /**
     * Current instant in the device zone, used both by the future clamp and by the Now comparison.
     */
    private DateTime getNow() {
        return DateTime.now().withZone(DeviceTimeZone.defaultTimeZone());
    }

    private void enableChangeListeners() {
        dateListenerActive = true;
        hourListenerActive = true;
        minuteListenerActive = true;
        amPmListenerActive = true;
    }

    /**
     * Attached last in initViews2, after the initial selection is applied. In 12-hour mode the
     * wheel value is the half-day hour, and a significant jump flips AM/PM unless the cascade is
     * suppressed. In 24-hour mode a value such as 18 splits into hourInHalfDay 6 and amPmIndex 1.
     */
    private void attachHourListener() {
        hourView.addChangingListener((WheelView wheel, int oldValue, int newValue) -> {
            if (!hourListenerActive) {
                return;
            }

            if (use12HourFormat) {
                hourInHalfDay = newValue;

                if (!suppressHourChangeCascade) {
                    if (isSignificantChange(oldValue, newValue)) {
                        setAmPm((amPmIndex + 1) % 2);
                        // amPmIndex is already flipped, so the AM/PM wheel's listener sees no
                        // change and only this listener notifies.
                        amPmView.setCurrentItem(amPmIndex, true);
                    }
                }

            } else {
                hourInHalfDay = newValue % 12;
                setAmPm(newValue / 12);
            }

            notifyChanged();
        });
    }

    /**
     * Adapters must be in place before setSelectedDateTime positions the wheels, and valueView is
     * created before the first notifyChanged fills the header.
     */
    private void initViews2() {
        timeFormatter = new TimeFormatter(getContext());

        ViewGroup parent = super.getContentFrame();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.date_time_picker, parent, false);
        super.setContent(v);
        // Fills the @BindView wheel fields from the inflated layout; nothing below may touch them
        // before this.
        ButterKnife.bind(this, v);

        // Follows the device's 12/24-hour setting, read once here.
        use12HourFormat = !DateFormat.is24HourFormat(getContext());

        initDateWheel();
        initTimeWheels();
        initValueView();

        setSelectedDateTime(selectedDateTime);
        notifyChanged();

        attachHourListener();
    }

    private void initDateWheel() {
        dateView.addScrollingListener(wheelChangeListener);
        dateView.addChangingListener((WheelView wheel, int oldValue, int newValue) -> {
            if (!dateListenerActive) {
                return;
            }
            // The date is read from the adapter, not derived from newValue. StringWheelView's own
            // changing listener, added in its constructor, moves the adapter to each new index.
            DateWheelAdapter adapter = (DateWheelAdapter) dateView.getViewAdapter();
            selectedDate = adapter.getSelectedDate();
            notifyChanged();
        });

        DateWheelAdapter adapter = new DateWheelAdapter(getContext());
        setAdapterStyles(adapter);
        dateView.setViewAdapter(adapter);
    }

    private void initTimeWheels() {
        setupWheel(hourView);

        HourWheelAdapter hourAdapter = new HourWheelAdapter(getContext(), use12HourFormat);
        setAdapterStyles(hourAdapter);
        hourView.setViewAdapter(hourAdapter);

        setupWheel(minuteView);

        minuteView.addChangingListener((WheelView wheel, int oldValue, int newValue) -> {
            if (!minuteListenerActive) {
                return;
            }
            minuteOfHour = newValue;
            notifyChanged();
        });

        // Minute labels run from 00 to 59, so the wheel index equals the minute.
        RangeWheelAdapter minuteAdapter = new RangeWheelAdapter(getContext(), 0, 59);
        setAdapterStyles(minuteAdapter);
        minuteView.setViewAdapter(minuteAdapter);

        setupWheel(amPmView);
        // Two entries only, so the AM/PM wheel does not wrap.
        amPmView.setCyclic(false);
        amPmView.addChangingListener((WheelView wheel, int oldValue, int newValue) -> {
            if (!amPmListenerActive) {
                return;
            }

            // Skips when amPmIndex already matches, which is the case when setHour or the hour
            // listener moved this wheel.
            if (amPmIndex != newValue) {
                setAmPm(newValue);
                notifyChanged();
            }
        });

        // The locale's AM and PM markers, taken from 01:00 and 13:00, so index 0 is AM and index 1
        // is PM, as getHourOfDay expects.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("a").withZoneUTC();
        String[] amPmStrings = new String[]{
                formatter.print(new LocalTime(1, 0)),
                formatter.print(new LocalTime(13, 0))
        };
        StringArrayWheelAdapter amPmAdapter = new StringArrayWheelAdapter(getContext(), amPmStrings);
        setAdapterStyles(amPmAdapter);
        amPmView.setViewAdapter(amPmAdapter);

        if (use12HourFormat) {
            // amPmIndex is still 0 here; setSelectedDateTime in initViews2 sets the real value
            // afterwards.
            amPmView.setCurrentItem(amPmIndex);

        } else {
            amPmView.setVisibility(GONE);
        }
    }

    private void initValueView() {
        valueView = new TextView(getContext());
        valueView.setTextSize(14f);
        valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.numberInputSelected));
        valueView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        setValueArea(valueView);
    }

    /**
     * Single path for publishing a change: recompute, refresh the header, then dispatch with the
     * same string. valueView is null only before initValueView.
     */
    private void notifyChanged() {
        selectedDateTime = notifyToggleListeners();
        final String formattedDate = getFormattedValue();
        if (valueView != null) {
            valueView.setText(formattedDate);
        }
        dispatchChange(selectedDateTime, formattedDate);
    }

    /**
     * Shared text styling and padding from the dateTimeWheel dimens, applied to every wheel
     * adapter in this view.
     */
    private void setAdapterStyles(StyledWheelAdapter wheelAdapter) {
        wheelAdapter.setTextSize(16);
        wheelAdapter.setTypefaceStyle(Typeface.NORMAL);
        wheelAdapter.setGravity(Gravity.END);

        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.dateTimeWheel_horizontalPadding);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.dateTimeWheel_verticalPadding);
        wheelAdapter.setLeftPadding(horizontalPadding);
        wheelAdapter.setRightPadding(horizontalPadding);
        wheelAdapter.setTopPadding(verticalPadding);
        wheelAdapter.setBottomPadding(verticalPadding);
    }

    private void setAmPm(int index) {
        amPmIndex = index;
    }

    /**
     * Reflects selectedDateTime as last rebuilt by notifyChanged, not the split fields directly.
     */
    public LocalTime getSelectedTime() {
        return selectedDateTime.toLocalTime();
    }


    @Override
    public void collapse() {
        if (!isCollapsed()) {
            return;
        }

        super.collapse();
        valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.numberInputUnselected));
    }


    @Override
    public void collapseImmediately() {
        if (!isCollapsed()) {
            return;
        }

        super.collapseImmediately();
        valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.numberInputUnselected));
    }


    @Override
    public void expand() {
        if (isCollapsed()) {
            return;
        }

        super.expand();

        valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.numberInputSelected));

        // Re-syncs the AM/PM wheel with amPmIndex each time the view opens.
        if (use12HourFormat) {
            amPmView.setCurrentItem(amPmIndex, true);
        }
    }

    /**
     * Throws when the date wheel is disabled. The listener gates stay off while the wheel moves
     * and the future clamp runs, and all are on afterwards.
     */
    public void setSelectedDate(LocalDate date) {
        if (!dateEnabled) {
            throw new RuntimeException("Date mode not enabled");
        }

        initViews();
        setDate(date, false);
        onHeaderClicked();
        enableChangeListeners();
    }

    /**
     * No-op when unchanged. Otherwise it shows or hides the date wheel and republishes, since the
     * header switches between date-and-time and time-only text.
     */
    public void setDateEnabled(boolean dateEnabled) {
        if (this.dateEnabled == dateEnabled) {
            return;
        }

        this.dateEnabled = dateEnabled;
        dateView.setVisibility(dateEnabled ? VISIBLE : GONE);
        notifyChanged();
    }

    /**
     * Date first, then time, and each half runs the future clamp, so today at a later hour ends at
     * the current time. Neither half calls notifyChanged, so the header and listeners update on
     * the next notifyChanged.
     */
    public final void setSelectedDateTime(DateTime dateTime) {
        setSelectedDate(dateTime.toLocalDate());
        setSelectedTime(dateTime.toLocalTime());
    }

    /**
     * Same gates-off, set, clamp, gates-on sequence as setSelectedDate, applied to hour and
     * minute.
     */
    public void setSelectedTime(LocalTime localTime) {
        initViews();
        setHour(localTime.getHourOfDay(), false);
        setMinute(localTime.getMinuteOfHour(), false);
        onHeaderClicked();
        enableChangeListeners();
    }

    /**
     * Set the selected time while the normal date time change listeners stay active.
     * The cascading of the hour wheel into the AM/PM wheel is suppressed while the hour is set,
     * so swapping the hour between 11 and 1 without changing meridiem does not switch AM/PM.
     *
     * @param localTime time to select
     */
    public void setSelectedTimeWithChangeListeners(LocalTime localTime) {
        suppressHourChangeCascade = true;
        setHour(localTime.getHourOfDay(), false);
        suppressHourChangeCascade = false;
        setMinute(localTime.getMinuteOfHour(), false);
        // Clamps a future result back to now, unless the date wheel is disabled.
        onHeaderClicked();
    }

    /**
     * Null is ignored.
     */
    public void addListener(DateTimeChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Sends the same DateTime and header string to each listener in registration order.
     */
    protected void dispatchChange(DateTime dateTime, String value) {
        for (DateTimeChangeListener listener : listeners) {
            listener.onDateTimeChanged(dateTime, value);
        }
    }


    public interface DateTimeChangeListener {
        /**
         * Fired when a Date or Time changes for this view.
         *
         * @param dateTime selected date / time
         * @param value date / time string value
         */
        void onDateTimeChanged(DateTime dateTime, String value);
    }
}
