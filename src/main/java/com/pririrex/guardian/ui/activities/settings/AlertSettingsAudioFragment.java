/*
 * Lets the user turn audio alerts on or off through an override switch plus high, low and status
 * switches. initPickers loads the four states from the presenter before attaching change
 * listeners. Each later change refreshes the save state, and the override also shows or hides the
 * alerts container. saveValues writes to the presenter at once only when all four are on.
 * Otherwise it shows a caution dialog whose text names the switched-off alerts, and whose
 * callbacks either save and finish the activity or turn every switch back on.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.BaseActivity;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.TextStyleUtils;

import java.util.HashMap;
import java.util.Map;

public class AlertSettingsAudioFragment extends AlertSettingsSubFragment {

    @BindView(R.id.audio_settings_override_switch)
    Switch overrideSwitch;

    @BindView(R.id.audio_settings_low_alerts_switch)
    Switch lowAlertsSwitch;

    @BindView(R.id.audio_settings_high_alerts_switch)
    Switch highAlertsSwitch;

    @BindView(R.id.audio_settings_status_alerts_switch)
    Switch statusAlertsSwitch;

    @BindView(R.id.audio_settings_alerts_container)
    ViewGroup alertsContainer;

    /**
     * Returns a fresh map on each call, holding the four checked states as Booleans under fixed
     * keys.
     */
    @Override
    protected Map<String, ?> currentValues() {
        Map<String, Object> result = new HashMap<>();

        result.put("override", overrideSwitch.isChecked());
        result.put("high", highAlertsSwitch.isChecked());
        result.put("low", lowAlertsSwitch.isChecked());
        result.put("status", statusAlertsSwitch.isChecked());

        return result;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_alertsettings_audio;
    }

    /**
     * setChecked fires each switch's change listener when the state actually changes, so restoring
     * switches here also refreshes visibility and save state.
     */
    private void setAllSwitches(boolean on, Switch... switches) {
        for (Switch swch : switches) {
            swch.setChecked(on);
        }
    }

    /**
     * True only when every one of the four switches is on; a single switch off makes it false.
     */
    private boolean hasChanges() {
        return overrideSwitch.isChecked() &&
                lowAlertsSwitch.isChecked() &&
                highAlertsSwitch.isChecked() &&
                statusAlertsSwitch.isChecked();
    }

    /**
     * Builds the dialog text by inserting the chosen alerts message into the formatted
     * changes-message string.
     */
    private CharSequence injectDependencies() {
        return new TextStyleUtils()
                .formatHtml(requireContext(), R.string.LS_Settings_Alerts_Audio_ChangesMessage,
                        getString(changedAlertsMessageId()));
    }

    /**
     * Returns ID of the message that depends on what switches are turned OFF
     */
    private int changedAlertsMessageId() {
        boolean highOff = !highAlertsSwitch.isChecked(),
                lowOff = !lowAlertsSwitch.isChecked(),
                statusOff = !statusAlertsSwitch.isChecked(),
                overrideOff = !overrideSwitch.isChecked();

        // Checks run in order and the first match wins: override off, or all three alert types
        // off, gives ChangesAlerts7 whatever the rest. For example, high off, low off, status on
        // and override on skips this check and returns ChangesAlerts3 below.
        if ((highOff && lowOff && statusOff) || overrideOff) {
            return R.string.LS_Settings_Alerts_Audio_ChangesAlerts7;
        }
        if (highOff && lowOff) {
            return R.string.LS_Settings_Alerts_Audio_ChangesAlerts3;
        }
        if (highOff && statusOff) {
            return R.string.LS_Settings_Alerts_Audio_ChangesAlerts6;
        }
        if (lowOff && statusOff) {
            return R.string.LS_Settings_Alerts_Audio_ChangesAlerts5;
        }
        // Past the pair checks, no two of the three alert types are off together. Reaching here
        // therefore means low is the only one off, and highOff below is likewise alone.
        if (lowOff) {
            return R.string.LS_Settings_Alerts_Audio_ChangesAlerts1;
        }
        if (highOff) {
            return R.string.LS_Settings_Alerts_Audio_ChangesAlerts2;
        }
        // Reached when status is the only one off, or when none is off.
        return R.string.LS_Settings_Alerts_Audio_ChangesAlerts4;
    }

    /**
     * Writes the switches to the presenter before finishing the host activity.
     */
    private void saveAndExit() {
        saveSettings();

        getActivity().finish();
    }

    private void saveSettings() {
        presenter.setAudioOverride(overrideSwitch.isChecked());
        presenter.setAudioLowAlerts(lowAlertsSwitch.isChecked());
        presenter.setAudioHighAlerts(highAlertsSwitch.isChecked());
        presenter.setAudioStatusAlerts(statusAlertsSwitch.isChecked());
    }

    @Override
    protected void initPickers() {
        // States are loaded before any listener is attached, so the initial load triggers neither
        // updateSaveState nor a visibility update. That is why updateContainerVisibility is called
        // explicitly below.
        overrideSwitch.setChecked(presenter.isAudioOverride());
        lowAlertsSwitch.setChecked(presenter.isAudioLowAlerts());
        highAlertsSwitch.setChecked(presenter.isAudioHighAlerts());
        statusAlertsSwitch.setChecked(presenter.isAudioStatusAlerts());

        updateContainerVisibility();

        overrideSwitch.setOnCheckedChangeListener((it, arg) -> {
            updateContainerVisibility();
            updateSaveState();
        });
        lowAlertsSwitch.setOnCheckedChangeListener((it, arg) -> updateSaveState());
        highAlertsSwitch.setOnCheckedChangeListener((it, arg) -> updateSaveState());
        statusAlertsSwitch.setOnCheckedChangeListener((it, arg) -> updateSaveState());
    }

    @Override
    protected boolean saveValues() {

        // With all four switches on, the settings are saved and true is returned at once.
        // Otherwise the host activity must be a BaseActivity, because it is cast to reach its
        // dialog manager.
        if (hasChanges()) {
            saveSettings();
            return true;
        }

        ((BaseActivity) getActivity()).getDialogManager().showCautionDialog(injectDependencies(),
                it -> saveAndExit(),
                it -> setAllSwitches(true,
                        overrideSwitch,
                        lowAlertsSwitch,
                        highAlertsSwitch,
                        statusAlertsSwitch));

        // False is returned while the caution dialog is open. Saving then happens only through its
        // first callback. The second turns all switches back on, and their listeners refresh the
        // save state.
        return false;
    }

    private void updateContainerVisibility() {
        // GONE rather than INVISIBLE, so the container takes no layout space while the override is
        // off.
        alertsContainer.setVisibility(overrideSwitch.isChecked() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.audio_settings_override)
    public void onOverrideClicked() {
        // toggle goes through setChecked, so a row click fires the same change listener as
        // touching the switch.
        overrideSwitch.toggle();
    }

    @OnClick(R.id.audio_settings_high_alerts)
    public void onHighAlertsClicked() {
        highAlertsSwitch.toggle();
    }

    @OnClick(R.id.audio_settings_low_alerts)
    public void onLowAlertsClicked() {
        lowAlertsSwitch.toggle();
    }

    @OnClick(R.id.audio_settings_status_alerts)
    public void onStatusAlertsClicked() {
        statusAlertsSwitch.toggle();
    }

}
