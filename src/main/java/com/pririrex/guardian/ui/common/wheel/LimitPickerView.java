/*
 * Collapsible row that picks a limit value on one wheel in steps of 5, with a leading "-" entry
 * for no value. Each constructor inflates view_limit_picker, binds the wheel and installs a header
 * TextView. configure must then run before any value is set or read, since it supplies the
 * formatter, the range and the wheel adapter. Wheel index 0 is the "-" entry, and index i above 0
 * stands for baseValue + (i - 1) * 5. valueToIndex and indexToValue convert between the two, and
 * buildLabels lays out labels in the same order.
 */
package com.pririrex.guardian.ui.common.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.data.AlertSettings;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.settings.CollapsibleSettingsView;

import kankan.wheel.widget.WheelView;

/**
 * Collapsible component for selecting limit values.
 */

public class LimitPickerView extends CollapsibleSettingsView {
    /**
     * Optional; receives getValue() on each wheel change.
     */
    private ValueUpdatedListener valueListener;

    @BindView(R.id.limit_value_picker)
    WheelView wheelView;
    private TextView valueView;
    /**
     * Value shown at wheel index 1, set by setValueRange.
     */
    private int baseValue;
    private int maxValue;
    private AlertSettings valueFormatter;


    /**
     * Create an instance of LimitPickerView
     * @param context context
     */
    public LimitPickerView(Context context) {
        super(context);
        onHeaderClicked();
    }

    /**
     * Create an instance of LimitPickerView
     *
     * @param context context
     * @param attrs specific attributes
     */
    public LimitPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onHeaderClicked();
    }

    /**
     * Create an instance of LimitPickerView
     *
     * @param context context
     * @param attrs specific attributes
     * @param defStyleAttr default style
     */
    public LimitPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onHeaderClicked();
    }

    /**
     * Create an instance of LimitPickerView
     *
     * @param context         context
     * @param attrs           specific attributes
     * @param defStyleAttr    default style
     * @param defStyleRes specific style res
     */
    public LimitPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onHeaderClicked();
    }

    /**
     * A value below baseValue maps to the "-" entry; otherwise it rounds down to a step of 5. For
     * example, base 60 and value 77 give 1 + 17 / 5 = 4, which indexToValue turns back into 75.
     */
    private int valueToIndex(int value) {
        int index = (value - baseValue);
        if (index < 0) {
            return 0;
        }
        return 1 + (index / 5);
    }

    private void styleWheel(WheelView wheelView) {
        wheelView.setWheelBackground(R.drawable.string_wheel_bg);
        wheelView.setWheelForeground(R.drawable.string_wheel_fg);
        Context ctx = wheelView.getContext();

        wheelView.setShadowColor(
                ContextCompat.getColor(ctx, R.color.stringWheelViewShadow1),
                ContextCompat.getColor(ctx, R.color.stringWheelViewShadow2),
                ContextCompat.getColor(ctx, R.color.stringWheelViewShadow3)
        );
    }

    private String[] buildLabels(int step, int startIndex, int range) {
        // One slot per step across the range, plus the startIndex leading slots, plus the end
        // value. For example, range 30 gives 30 / 5 + 1 + 1 = 8 labels: "-", then 60 to 90.
        final int count = (range / step) + startIndex + 1;
        String[] labels = new String[count];

        for (int i = startIndex; i < count; i++) {
            // Labels start at baseValue in slot startIndex, so the step passed here must match the
            // 5 hard-coded in valueToIndex and indexToValue.
            final int value = baseValue + (i - startIndex) * step;
            labels[i] = valueFormatter.getGlucoseConversion().formatRounded(value);
        }

        // Slot 0 is not filled by the loop when startIndex is 1, and here becomes the no-value
        // entry.
        labels[0] = "-";
        return labels;
    }

    /**
     * Inverse of valueToIndex for indices above 0; index 0 yields baseValue - 5, which getValue
     * maps to 0.
     */
    private int indexToValue(int index) {
        return baseValue + ((index - 1) * 5);
    }

    /**
     * Inflates view_limit_picker into the content frame, binds wheelView, then creates the header
     * TextView through notifyToggleListeners.
     */
    private void onHeaderClicked() {
        ViewGroup parent = getContentFrame();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.view_limit_picker, parent, false);
        setContent(v);
        ButterKnife.bind(this, v);
        notifyToggleListeners();
    }

    private void notifyToggleListeners() {
        valueView = new TextView(getContext());
        valueView.setTextSize(14f);
        valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.numberInputSelected));
        valueView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        valueView.setId(R.id.limit_picker_value);
        setValueArea(valueView);
    }

    private void setAdapterStyle(StringWheelAdapter wheelAdapter) {
        wheelAdapter.setTextSize(16);
        wheelAdapter.setTypefaceStyle(Typeface.NORMAL);
        wheelAdapter.setGravity(Gravity.CENTER_HORIZONTAL);

        int horizontalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dateTimeWheel_horizontalPadding);
        int verticalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dateTimeWheel_verticalPadding);
        wheelAdapter.setLeftPadding(horizontalPadding);
        wheelAdapter.setRightPadding(horizontalPadding);
        wheelAdapter.setTopPadding(verticalPadding);
        wheelAdapter.setBottomPadding(verticalPadding);
    }

    /**
     * The high range covers 100 to 400 (61 values plus "-"), and the low range covers 60 to 90 (7
     * values plus "-").
     */
    private void setValueRange(boolean highRange) {
        if (highRange) {
            baseValue = 100;
            maxValue = 400;
        } else {
            baseValue = 60;
            maxValue = 90;
        }
    }

    /**
     * Index 0 shows "-" followed by the display units; other indices show the converted value.
     */
    private void setValueText(int index) {
        if (index > 0) {
            valueView.setText(valueFormatter.getGlucoseConversion().format((float) indexToValue(index)));
        } else {
            valueView.setText(String.format("- %s", valueFormatter.getGlucoseDisplayUnits()));
        }
    }

    @Override
    public void collapse() {
        if (!isCollapsed()) {
            return;
        }
        super.collapse();
        valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.numberInputUnselected));
    }

    /**
     * @param highRange      highRange boolean value
     * @param valFormatter formatter for the values
     */
    public void configure(boolean highRange, AlertSettings valFormatter) {
        this.valueFormatter = valFormatter;
        setValueRange(highRange);
        String[] labels = buildLabels(5, 1, maxValue - baseValue);
        wheelView = findViewById(R.id.limit_value_picker);

        StringWheelAdapter wheelAdapter = new StringWheelAdapter(getContext(), labels);
        styleWheel(wheelView);
        setAdapterStyle(wheelAdapter);
        wheelView.setViewAdapter(wheelAdapter);
        wheelView.addChangingListener((WheelView wheel, int oldValue, int newValue) -> {
            if (valueListener != null) {
                // Reports getValue(), which reads the wheel's current item, while the header text
                // below uses newValue.
                valueListener.onValueUpdated(getValue());
            }
            setValueText(newValue);
        });
    }

    @Override
    public void expand() {
        if (isCollapsed()) {
            return;
        }

        super.expand();
        valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.numberInputSelected));
    }

    /**
     * @return selected value, or 0 when none is selected
     */
    public int getValue() {
        // Index 0 gives baseValue - 5, which is below baseValue, so 0 is returned; index 4 with
        // base 60 gives 75.
        final int value = indexToValue(wheelView.getCurrentItem());
        return value < baseValue ? 0 : value;
    }

    /**
     * @param index value to select
     */
    public void setIndex(int index) {
        // The argument is a limit value, not a wheel index, and is converted with valueToIndex.
        // For example, 77 with base 60 selects index 4 and shows 75.
        wheelView.setCurrentItem(valueToIndex(index));
        setValueText(wheelView.getCurrentItem());
    }

    /**
     * @param listener listener of limit picker
     */
    public void setOnValueUpdatedListener(ValueUpdatedListener listener) {
        valueListener = listener;
    }


    /**
     * Callback for when the value is changed via the picker.
     */
    public interface ValueUpdatedListener {
        /**
         * Callback for the new value selected via the picker.
         *
         * @param value new value
         */
        void onValueUpdated(int value);
    }

}
