/*
 * Lets the user enter a blood glucose value on a number pad, then saves it as a calibration event
 * and asks the calibration service to calibrate with it, but only after the user confirms in a
 * dialog. The save menu item stays disabled until the pad reports an in-range value. Selecting it
 * reaches saveAndExit, which opens the dialog instead of saving directly. While the screen is
 * open, the bound Bluetooth service feeds a label showing the next calibration time, refreshed
 * every minute.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import app.di.ui.ActivityComponent;
import app.service.ServiceConnector;
import app.cache.store.RecordRepository;
import app.data.AlertSettings;
import app.data.GstStorage;
import app.util.debug.DebugLog;
import app.rx.RetryLogger;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.common.units.GlucoseUnitConverter;
import com.pririrex.guardian.common.units.GlucoseUnitLimits;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.ui.activities.event.EventNumberInputView;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibrationTexts;
import com.pririrex.guardian.ui.common.DialogController;
import com.pririrex.guardian.ui.common.FragmentDialogView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SettingsCalibrationActivity extends SettingsEventActivity {

    @BindView(R.id.calibrationEventNumberInput) EventNumberInputView numPad;
    @BindView(R.id.settingsCalibration) protected LinearLayout parent;
    @BindView(R.id.nextCalibrationLabel) protected TextView nextCalibrationLabel;

    @Inject AlertSettings settingsProvider;
    @Inject CalibrationService calibrationService;
    @Inject GstStorage gstStorage;

    /**
     * Pad value converted by the formatter's opposite converter and rounded; it is updated on
     * every pad change and is 0 until the first change.
     */
    private int calibrationValue;
    private GlucoseUnitConverter glucoseFormatter;
    private GlucoseUnitLimits glucoseRange;
    private DialogController calibrationDialog;

    /**
     * bindAlertService is passed to the connector as its callback; the connector is bound in
     * onCreate and unbound in onDestroy.
     */
    private final ServiceConnector<BleService> bleServiceHolder =
            new ServiceConnector<>(BleService.class, SettingsCalibrationActivity.this::bindAlertService);

    @Override
    protected BaseEvent createEvent() {
        // The calibration event is stamped with the current time, not with the eventTime the base
        // class set in onCreate.
        return eventFactory.newCalibrationEvent(calibrationValue, timeProvider.now());
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.injectSettingsCalibrationActivity(this);
    }

    @Override
    protected void saveAndExit() {
        // Replaces the base save-then-leave so that nothing is stored until the user confirms in
        // the dialog.
        showCalibrateDialog();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the dialog is showing; otherwise it navigates to the main screen
        // rather than just finishing.
        if (!calibrationDialog.isShowing()) {
            uiHelper.navigateTo(MainActivity.class);
        }
    }

    private void bindAlertService(ServiceConnector<BleService> connector) {
        // Each device emits an observable of connections, and the switchMap flattens it into
        // command pipelines, so a newer device replaces the older one's stream.
        Observable<SensorStateProvider> serviceObservable = connector.getService()
                .getDeviceObservable()
                .map(GSTDevice::getServiceObservable)
                .switchMap(device -> device.map(GstConnection::getCommandPipeline));

        // Each provider's sensor time is flattened, then re-emitted by an interval that starts at
        // zero delay. The label therefore shows at once and is recomputed every minute against an
        // advancing now. A new time cancels the old timer. Updates run on the main thread. retry
        // resubscribes as RetryLogger.logRetry allows, and any final error is logged and ignored.
        connector.subscribe(serviceObservable
                .map(SensorStateProvider::getSensorTime)
                .switchMap(observable -> observable)
                // Re-emit the same time every minute so the label stays current
                .switchMap(nextCalibrationTime -> Observable.interval(0L, 1L, TimeUnit.MINUTES)
                        .map(tick -> nextCalibrationTime))
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe(nextCalibrationTime -> {
                    // The label becomes visible only once a first time value has arrived.
                    nextCalibrationLabel.setVisibility(View.VISIBLE);
                    nextCalibrationLabel.setText(CalibrationTexts.formatCalibrationMessage(
                            timeProvider.now(), nextCalibrationTime, gstStorage.isCalibrationRequired()));
                                },
                        DebugLog::logIgnoredError));
    }

    private void saveCalibration(int bgValue, long id, RecordRepository eventRepository, TimeStamp eventTime) {
        // Passes the currently bound BLE service, together with the id of the event just inserted
        // and the repository it was inserted into.
        calibrationService.requestCalibration(bleServiceHolder.getService(), bgValue, id, eventRepository, eventTime);
    }

    private String buildCalibrateSensorMessage() {
        // The stored value is formatted back through the glucose conversion, so the message shows
        // the number in the user's display units.
        return String.format(getString(R.string.LS_Calibration_CalibrateSensor),
                settingsProvider.getGlucoseConversion().format(calibrationValue));
    }

    private void onCalibrateConfirmed() {
        saveCalibrationAndExit(calibrationValue);
    }

    private void onCalibrateCancelled() {
        // Cancelling stores nothing and resets the pad for a fresh entry.
        numPad.reset();
    }

    private void saveCalibrationAndExit(int bgValue) {
        // The event must be inserted first, because its returned id is handed to the calibration
        // request; only after that does the screen leave for the main activity.
        long id = saveEvent();
        saveCalibration(bgValue, id, eventRepository, timeProvider.now());
        // navigateTo is used here, not the base returnToMain, so no NEW_EVENT_UTC extra is sent.
        uiHelper.navigateTo(MainActivity.class);
    }

    private void setupNumPad() {
        numPad.setOnChangeListener((value) -> {
            eventSettingsMenuItem.setEnabled(numPad.isInRange());
            // The entered display value is converted back and rounded, so a conversion giving 99.6
            // is stored as 100.
            calibrationValue = Math.round(glucoseFormatter.getOppositeConverter().convert(value));
        });
        numPad.setDescription(getResources().getString(R.string.LS_BloodGlucoseEvent_BloodGlucose));
        numPad.setUnits(settingsProvider.getGlucoseDisplayUnits().toDisplayValue());
        // The pad is limited to the calibratable bounds of the unit format, unlike the blood
        // glucose screen, which uses the valid bounds.
        numPad.setLimits(glucoseRange.getMinCalibratable(), glucoseRange.getMaxCalibratable(), glucoseRange.getDecimalPlaces());
    }

    private void showCalibrateDialog() {
        calibrationDialog.showDialog(
                R.string.LS_Calibration_CalibrateNowRequest,
                buildCalibrateSensorMessage(),
                view -> onCalibrateConfirmed(),
                view -> onCalibrateCancelled());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bleServiceHolder.bind(this);

        setContentView(R.layout.activity_settings_calibration);
        // Binding has to follow setContentView so that the required views exist; otherwise
        // findRequiredView fails.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // The formatter and range have to be set before setupNumPad, which reads both of them.
        glucoseFormatter = settingsProvider.getGlucoseConversion();
        glucoseRange = settingsProvider.getGlucoseUnitFormat();

        // The dialog is created here because onBackPressed, saveAndExit and onDestroy all use it.
        calibrationDialog = new FragmentDialogView(this);

        setupNumPad();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates its own menu without calling super, and starts the save item disabled until the
        // pad listener sees an in-range value.
        getMenuInflater().inflate(R.menu.menu_calibration, menu);

        eventSettingsMenuItem = menu.findItem(R.id.eventSettingsMenuOption);
        eventSettingsMenuItem.setEnabled(false);

        return true;
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog and unbinds the service before the base teardown runs.
        calibrationDialog.dismiss();
        bleServiceHolder.unbind(this);
        super.onDestroy();
    }
}
