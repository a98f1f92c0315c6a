/*
 * Sensor setup screen that shows when a sensor last connected, the transmitter serial number and
 * the current glucose and carb units, with buttons that open the pairing and units screens. The
 * layout, view binding and toolbar are set up once in onCreate through getAppComponent. Every
 * displayed value is re-read from the stores in onResume, so changes made on other screens appear
 * on return. Back goes to MainActivity unless hasVisibleCollapsible() reports true.
 */
package com.pririrex.guardian.ui.activities.sensorsetup;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.data.AlertSettings;
import app.data.BleStorage;
import app.data.GstStorage;
import app.di.ui.ActivityComponent;
import app.base.FullScreenActivity;
import app.util.TextViewUtility;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.common.units.CarbUnit;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.activities.menu.ActionBarConfigurator;
import com.pririrex.guardian.ui.activities.sensorsetup.pairing.PairTransmitterActivity;
import com.pririrex.guardian.ui.common.TimeFormatter;

import org.joda.time.Duration;

public class SensorSetupActivity extends FullScreenActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.sensorsetup_units_list_layout)
    LinearLayout unitsListLayout;

    @BindView(R.id.sensorsetup_time_last_started)
    TextView timeLastStarted;

    @BindView(R.id.sensorsetup_transmitter_id)
    TextView transmitterId;

    @BindView(R.id.sensor_setup_units_subtitle)
    TextView unitsSubtitle;

    /**
     * These fields are not bound by Butter Knife; onResume reads from them, so they must be
     * assigned before the first resume.
     */
    TimeFormatter statusProvider;

    BleStorage sensorSetupState;

    GstStorage transmitterInfo;

    AlertSettings glucoseSettings;

    /**
     * Inflates the layout, binds the views, installs the toolbar and configures the action bar.
     * bind must follow setContentView, and setSupportActionBar must follow bind, or toolbar is
     * still null.
     */
    private void getAppComponent() {
        setContentView(R.layout.activity_sensorsetup);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        new ActionBarConfigurator(this).apply();
    }

    private void setUnitsSubtitle(GlucoseUnit glucoseUnit, CarbUnit carbUnit) {
        unitsSubtitle.setText(getString(R.string.two_var_comma_separated, glucoseUnit.toString(), carbUnit.toString()));
    }

    private void setTransmitterId(String transmitter) {
        // A null or empty serial number shows the LS_Settings_None text instead.
        if (transmitter == null || transmitter.isEmpty()) {
            transmitter = getString(R.string.LS_Settings_None);
        }
        transmitterId.setText(getString(R.string.LS_Settings_SensorSetup_TransmitterSN, transmitter));
    }

    private boolean isStartedRecently(TimeStamp time) {
        // Recent means under one hour old and not in the future; a timestamp ahead of now fails
        // the second test.
        return time.durationUntilStamp(timeProvider.currentTimeStamp()).isShorterThan(Duration.standardHours(1L))
                && !timeProvider.currentTimeStamp().isBefore(time);
    }

    private boolean checkSyvadorCredentials() {
        return true;
    }

    private void updateTimeLastStarted(TimeStamp lastStartedTimestamp) {
        if (lastStartedTimestamp != null) {
            if (isStartedRecently(lastStartedTimestamp)) {
                // getStandardMinutes truncates. For example, 59 s gives 0 and shows the "now"
                // text, while 125 s gives 2 and selects the plural form for 2.
                int minutesAgo = (int) lastStartedTimestamp.durationUntilStamp(timeProvider.currentTimeStamp()).getStandardMinutes();
                if (minutesAgo == 0) {
                    timeLastStarted.setText(getString(R.string.LS_Settings_SensorSetup_ConnectInstructions,
                            getString(R.string.LS_Time_Now)));
                } else {
                    timeLastStarted.setText(getString(R.string.LS_Settings_SensorSetup_ConnectInstructions,
                            getResources().getQuantityString(R.plurals.LS_Unit_Minute_Past, minutesAgo, TextViewUtility.formatInt(minutesAgo))));
                }
            } else {
                // Timestamps that are an hour or more old, or in the future, show a formatted date
                // and time instead.
                timeLastStarted.setText(getString(R.string.LS_Settings_SensorSetup_ConnectInstructions,
                        statusProvider.formatDateTime(lastStartedTimestamp, false)));
            }
        } else {
            // When no connection has been recorded, the "never" text is shown.
            timeLastStarted.setText(getString(R.string.LS_Settings_SensorSetup_ConnectInstructions,
                    getString(R.string.LS_Settings_SensorSetup_Never)));
        }
    }

    @Override
    protected void onBackPressedFallback() {

        // While hasVisibleCollapsible() is true, back is swallowed here and the screen stays open.
        if (hasVisibleCollapsible()) {
            return;
        }

        uiHelper.openClearTop(MainActivity.class);
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.injectSensorSetupActivity(this);
    }

    @OnClick(R.id.sensor_setup_pair_transmitter)
    public void onClickPairTransmitter() {
        uiHelper.open(PairTransmitterActivity.class);
    }

    @OnClick(R.id.sensor_setup_units)
    public void onClickUnits() {
        uiHelper.open(MeasurementUnitsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        unitsListLayout.setVisibility((checkSyvadorCredentials()) ?
                View.VISIBLE : View.GONE);
        updateTimeLastStarted(sensorSetupState.getLastTimeSensorConnected());
        setTransmitterId(transmitterInfo.getGstSerialNumber());
        // Glucose is passed first and carb second, which matches setUnitsSubtitle's parameter
        // order and reverses onUnitsChosen's.
        setUnitsSubtitle(glucoseSettings.getGlucoseDisplayUnits(), glucoseSettings.getCarbDisplayUnits());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
