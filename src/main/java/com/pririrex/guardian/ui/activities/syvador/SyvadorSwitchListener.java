/*
 * Mirrors a switch into AlertSettings: every checked-state change calls setSyncToSyvaDor with the
 * new value.
 */
package com.pririrex.guardian.ui.activities.syvador;

import android.widget.CompoundButton;

import app.data.AlertSettings;

public class SyvadorSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final AlertSettings syvadorSettings;

    public SyvadorSwitchListener(AlertSettings syvadorSettings) {
        this.syvadorSettings = syvadorSettings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A programmatic setChecked that changes the state also lands here and writes the setting.
        syvadorSettings.setSyncToSyvaDor(isChecked);
    }
}
