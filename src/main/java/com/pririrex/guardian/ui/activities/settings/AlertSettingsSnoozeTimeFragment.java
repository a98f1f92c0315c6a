/*
 * Snooze-time settings screen with two rows, one for high-rise and one for low-fall. initPickers
 * reads each duration from the presenter, replaces non-positive values with 5 minutes, shows the
 * formatted text and fills a wheel with 5-minute steps up to 180 or 60 minutes. Tapping a row
 * shows or hides its wheel. Turning a wheel rewrites the row text and asks the base class to
 * recompare currentValues with the snapshot taken after setup. saveValues maps the wheel positions
 * back to minutes and writes them to the presenter.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import app.util.PeriodFormatter;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.wheel.StringWheelAdapter;

import kankan.wheel.widget.WheelView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.Duration;
import org.joda.time.Period;

public class AlertSettingsSnoozeTimeFragment extends AlertSettingsSubFragment {

    @BindView(R.id.alertSettings_snoozeTime_highrise_root)
    ViewGroup highRiseRoot;

    @BindView(R.id.alertSettings_snoozeTime_highrise_value)
    TextView highRiseValue;

    @BindView(R.id.alertSettings_snoozeTime_highrise_picker_root)
    ViewGroup highRisePickerRoot;

    @BindView(R.id.alertSettings_snoozeTime_highrise_picker)
    WheelView highRisePicker;

    @BindView(R.id.alertSettings_snoozeTime_lowfall_root)
    ViewGroup lowFallRoot;

    @BindView(R.id.alertSettings_snoozeTime_lowfall_value)
    TextView lowFallValue;

    @BindView(R.id.alertSettings_snoozeTime_lowfall_picker_root)
    ViewGroup lowFallPickerRoot;

    @BindView(R.id.alertSettings_snoozeTime_lowfall_picker)
    WheelView lowFallPicker;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_alertsettings_snooze_time;
    }

    @Override
    protected Map<String, ?> currentValues() {
        Map<String, Object> values = new HashMap<>();
        values.put("highRiseValue", highRiseValue.getText());
        values.put("lowFallValue", lowFallValue.getText());
        return values;
    }

    @Override
    protected void initPickers() {
        // getStandardMinutes returns a long that is narrowed to int; the last argument is the
        // wheel's top entry, 180 minutes for high rise and 60 for low fall.
        bindSnoozeRow((int) presenter.getHighSgSnoozeDuration().getStandardMinutes(),
                highRiseValue,
                highRisePicker,
                highRiseRoot,
                highRisePickerRoot,
                180);
        bindSnoozeRow((int) presenter.getLowSgSnoozeDuration().getStandardMinutes(),
                lowFallValue,
                lowFallPicker,
                lowFallRoot,
                lowFallPickerRoot,
                60);
    }

    /**
     * Wires one row: shows the clamped starting value, positions and styles its wheel, and makes a
     * tap on the row toggle the wheel's container.
     */
    private void bindSnoozeRow(int minutes, TextView value, WheelView picker, ViewGroup root, ViewGroup pickerRoot, int maxMinutes) {

        // The clamped value drives both the text and the wheel position, so a stored 0 shows as 5
        // minutes and the wheel starts on its first entry.
        int safeMinutes = clampSnoozeMinutes(minutes);
        value.setText(formatDuration(safeMinutes));

        setUpPicker(picker, value, maxMinutes, safeMinutes);

        root.setOnClickListener(v -> toggleSection(pickerRoot, value));

    }

    /**
     * Only zero or negative input is changed, always to 5. Larger values pass through as given, so
     * 200 stays 200 even though the high-rise wheel stops at 180.
     */
    private int clampSnoozeMinutes(int minutes) {

        if (minutes <= 0) {
            return 5;
        }

        return minutes;

    }

    private void toggleSection(ViewGroup root, TextView valueText) {

        // The current visibility decides the direction: a visible picker is hidden and its value
        // text turns secondary-colored, while a hidden one is shown and the text takes the accent
        // color.
        boolean collapsing = root.getVisibility() == View.VISIBLE;
        root.setVisibility(collapsing ? View.GONE : View.VISIBLE);
        valueText.setTextColor(ContextCompat.getColor(requireContext(), collapsing ? R.color.alertSettings_secondaryText : R.color.colorAccent));

    }

    private void setUpPicker(WheelView wheel, TextView target, int maxMinutes, int startMinutes) {

        // The labels and the index mapping below both use 5-minute steps starting at 5, so index i
        // always stands for i*5+5 minutes.
        StringWheelAdapter adapter = new StringWheelAdapter(requireContext(), buildLabels(maxMinutes));
        styleWheel(wheel);
        applyWheelStyle(adapter);
        wheel.setViewAdapter(adapter);
        // Example: 30 minutes gives index 30/5-1 = 5. A value past the last label, such as 200,
        // gives index 39 on a 36-item wheel.
        wheel.setCurrentItem(minutesToPickerIndex(startMinutes));

        // On each change the new index is turned back into minutes for the row text, the text is
        // highlighted, and the host is told whether anything now differs from the initial
        // snapshot.
        wheel.addChangingListener((source, oldValue, newValue) -> {
            target.setText(formatDuration(pickerIndexToMinutes(newValue)));
            target.setTextColor(getResources().getColor(R.color.colorAccent));
            updateSaveState();
        });

    }

    // Picker items are 5-minute steps starting at 5 minutes.
    private int minutesToPickerIndex(int minutes) {
        // Integer division rounds down, so 7 minutes maps to index 0, and 2 minutes gives -1,
        // which is raised to 0.
        int index = minutes / 5 - 1;
        return index < 0 ? 0 : index;
    }

    /**
     * Inverse of minutesToPickerIndex for multiples of 5: index 0 gives 5 minutes and index 5
     * gives 30.
     */
    private int pickerIndexToMinutes(int index) {
        return (index * 5) + 5;
    }

    // One "h:mm" label per 5-minute step from 5 minutes up to maxMinutes.
    private String[] buildLabels(int maxMinutes) {

        // Count of entries: for 180 it is (175/5)+1 = 36, ending at "3:00"; for 60 it is 12,
        // ending at "1:00".
        String[] labels = new String[((maxMinutes - 5) / 5) + 1];

        for (int i = 0; i < labels.length; i++) {
            labels[i] = formatClock((i * 5) + 5);
        }

        return labels;

    }

    /**
     * Hours are not reduced modulo anything, so 65 minutes gives "1:05" and 180 gives "3:00".
     * Locale.US keeps the digits ASCII on every device locale.
     */
    private String formatClock(int minutes) {
        return String.format(Locale.US, "%d:%02d",
                minutes / 60,
                minutes % 60);
    }

    /**
     * Unlike formatClock, this routes the minutes through a Joda Period and the app's
     * PeriodFormatter with resources, so the row text is a localized duration rather than an h:mm
     * label.
     */
    private String formatDuration(int minutes) {
        Period period = Duration.standardMinutes(minutes).toPeriod();
        return PeriodFormatter.formatPeriod(period, getResources());
    }

    @Override
    protected boolean saveValues() {

        // Values come from the wheel positions, not from the row text, and the method returns true
        // in every case.
        presenter.setHighSgSnoozeDuration(pickerIndexToMinutes(highRisePicker.getCurrentItem()));
        presenter.setLowSgSnoozeDuration(pickerIndexToMinutes(lowFallPicker.getCurrentItem()));
        return true;

    }

}
