/*
 * Lets the user switch a calibration reminder on or off and pick a time in 5-minute steps from 10
 * minutes to 6 hours on a wheel. initPickers loads the switch state and the presenter's timer into
 * the wheel. It then keeps picker visibility, footer text and save state in step with the switch.
 * saveValues always writes both values and returns true, converting the wheel index back to
 * minutes.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.wheel.StringWheelAdapter;

import kankan.wheel.widget.WheelView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.Duration;

/**
 * Alert Settings - to set the time before calibration is required
 */
public class AlertSettingsCalibrationReminderFragment extends AlertSettingsSubFragment {

    @BindView(R.id.alertSettings_calibrationReminder_switch_title)
    TextView switchTitle;
    @BindView(R.id.alertSettings_calibrationReminder_switch)
    Switch reminderSwitch;
    @BindView(R.id.alertSettings_calibrationReminder_numberPicker_root)
    LinearLayout pickerRoot;
    @BindView(R.id.alertSettings_calibrationReminder_numberPicker)
    WheelView timeBeforeCalibration_Picker;
    @BindView(R.id.alertSettings_calibrationReminder_messageFooter)
    TextView footer;

    @Override
    protected Map<String, ?> currentValues() {
        Map<String, Object> result = new HashMap<>();

        result.put("reminderSwitch", reminderSwitch.isChecked());
        // Records the wheel index, not minutes; index 0 stands for 10 minutes.
        result.put("reminderTime", timeBeforeCalibration_Picker.getCurrentItem());

        return result;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_alertsettings_calibration_reminder;
    }

    /**
     * Translates number of minutes to "value index" that is used in the picker wheel
     */
    private int toPickerIndex(int minutes) {
        //shift range beginning to 10 min. (lower values are invalid), get number of 5 min. chunks
        int index = (minutes / 5) - 2;

        //show 10 minutes even for lower values
        if (index < 0) {
            return 0;
        }

        // For example, 45 minutes gives 9 - 2 = 7, and 47 gives the same 7, so values between
        // steps round down to the step below.
        return index;
    }

    /**
     * Turns value obtained from {@link #toPickerIndex(int) toPickerIndex} back to minutes
     */
    private int toMinutes(int pickerIndex) {
        // The offset evaluates to 10, which undoes the two-chunk shift. Index 7 gives 35 + 10 = 45
        // minutes, index 0 gives 10, and index 70 gives 360.
        return (pickerIndex * 5) + (30 - 20);
    }

    private String formatTime(int minutes) {
        // Shows hours and zero-padded minutes in a fixed US locale, so 75 minutes becomes 1:15 and
        // 360 becomes 6:00.
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    private String[] hasChanges() {
        // Builds the 71 wheel labels, where entry i shows 10 + 5i minutes, so every label agrees
        // with toMinutes for its index.
        String[] result = new String[71];

        for (int i = 0; i < 71; ++i) {
            result[i] = formatTime(10 + (i * 5));
        }

        return result;
    }

    private void injectDependencies() {
        StringWheelAdapter timeAdapter = new StringWheelAdapter(requireContext(), hasChanges());

        styleWheel(timeBeforeCalibration_Picker);
        applyWheelStyle(timeAdapter);

        timeBeforeCalibration_Picker.setViewAdapter(timeAdapter);
        //preloads the value
        Duration timeBeforeCalibration = presenter.getCalibrationTimer();
        // getStandardMinutes drops any leftover seconds, and the long is narrowed to int before
        // conversion.
        long standardMinutes = timeBeforeCalibration.getStandardMinutes();
        // The current item is set before the changing listener is added, so preloading does not
        // call updateSaveState.
        timeBeforeCalibration_Picker.setCurrentItem(toPickerIndex((int) standardMinutes));
        timeBeforeCalibration_Picker.addChangingListener((wheel, oldItem, newItem) -> updateSaveState());
    }

    private void setupReminderSwitch() {
        // The checked state is set before its listener is attached, so loading does not count as a
        // change. initPickers then runs the visibility and footer updates itself.
        reminderSwitch.setChecked(presenter.isCalibrationReminder());

        reminderSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateSaveState();
            updatePickerVisibility();
            updateFooter();
        });
    }

    private void updateFooter() {
        footer.setText(reminderSwitch.isChecked() ?
                R.string.LS_Settings_Alerts_CalibrationReminder_ReminderEnabled :
                R.string.LS_Settings_Alerts_CalibrationReminder_ReminderDisabled);
    }

    private void updatePickerVisibility() {
        pickerRoot.setVisibility(reminderSwitch.isChecked() ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void initPickers() {
        switchTitle.setText(R.string.LS_Settings_Alerts_CalibrationReminder_Reminder);
        // Tapping the title toggles the switch, which fires the same listener as touching the
        // switch directly.
        switchTitle.setOnClickListener(v -> reminderSwitch.toggle());

        setupReminderSwitch();
        injectDependencies();
        updatePickerVisibility();
        updateFooter();
    }

    @Override
    protected boolean saveValues() {
        // The timer is saved even when the reminder is off, so the chosen time is kept for later.
        presenter.setCalibrationReminder(reminderSwitch.isChecked());

        Duration timeBeforeCalibration = Duration
                .standardMinutes(toMinutes(timeBeforeCalibration_Picker.getCurrentItem()));
        presenter.setCalibrationTimer(timeBeforeCalibration);

        return true;
    }

}
