/*
 * Adds a Next button to the measurement-units screen that opens the inherited confirm dialog.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;

public class StartupMeasurementUnitsFragment extends MeasurementUnitsFragment {

    @OnClick(R.id.measurement_units_next_button)
    public void onNextClick() {
        showConfirmDialog();
    }
}
