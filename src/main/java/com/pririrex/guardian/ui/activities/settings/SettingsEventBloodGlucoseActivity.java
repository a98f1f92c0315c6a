/*
 * Records a blood glucose reading at a chosen time, and can also use the reading to calibrate the
 * sensor. Saving opens a dialog whose title, message and button label all depend on
 * isCalibratable. That test combines the state from the Bluetooth service, a 40 to 400 value range
 * and an event time no older than ten minutes. One dialog action stores a calibration event and
 * requests calibration; the other stores a plain blood glucose event. Four subscriptions on the
 * Bluetooth service keep the calibratable state current, along with the next-calibration label's
 * text and visibility.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import app.di.ui.ActivityComponent;
import app.service.ServiceConnector;
import app.data.AlertSettings;
import app.data.GstStorage;
import app.events.DurationConstants;
import app.util.debug.DebugLog;
import app.rx.RetryLogger;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.units.GlucoseUnitConverter;
import com.pririrex.guardian.common.units.GlucoseUnitLimits;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.device.enums.TransmitterRFConnectionStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.ui.activities.event.EventNumberInputView;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibratableState;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibrationPermission;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibrationTexts;
import com.pririrex.guardian.ui.common.DialogController;
import com.pririrex.guardian.ui.common.wheel.DateTimePickerView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SettingsEventBloodGlucoseActivity extends SettingsEventActivity {

    @BindView(R.id.bloodGlucoseEventNumberInput) EventNumberInputView numPad;
    @BindView(R.id.dateTimePickerView) DateTimePickerView dateTimePickerView;
    @BindView(R.id.settingsEventBloodGlucoseLayout) LinearLayout parent;
    @BindView(R.id.nextCalibrationLabel) TextView nextCalibrationTextView;

    @Inject AlertSettings settingsProvider;
    @Inject DialogController eventDialog;
    @Inject CalibrationService calibrationService;
    @Inject GstStorage calibrationConfig;

    /**
     * Pad value converted by the opposite converter and rounded; it is 0 until the pad reports its
     * first change.
     */
    private int bloodGlucoseValue;
    private GlucoseUnitConverter glucoseFormatter;
    private GlucoseUnitLimits glucoseRange;
    /**
     * Latest state from the service, forced to UNKNOWN when the transmitter disconnects; it is
     * null until the first emission.
     */
    private CalibratableState calibratableState;
    private final ServiceConnector<BleService> bleServiceHolder =
            new ServiceConnector<>(BleService.class, SettingsEventBloodGlucoseActivity.this::bindAlertService);

    @Override
    protected BaseEvent createEvent() {
        // Never used for saving: saveAndExit is overridden, and both dialog actions build and
        // insert their own events.
        return null;
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.injectSettingsEventBloodGlucoseActivity(this);
    }

    @Override
    protected void saveAndExit() {
        showCalibrationDialog();
    }

    private void bindAlertService(ServiceConnector<BleService> connector) {
        BleService service = connector.getService();
        Observable<GSTDevice> deviceObservable = service.getDeviceObservable();
        Observable<CalibratableState> calibrationState = connector.getService().getCalibrationState();
        // Each device's service observable is switched to its latest connection and mapped to that
        // connection's command pipeline; the two observers below each subscribe to it separately.
        Observable<SensorStateProvider> serviceObservable = deviceObservable
                .switchMap(device -> device.getServiceObservable())
                .map(GstConnection::getCommandPipeline);
    
        // All four subscriptions are handed to the connector together.
        connector.subscribe(
                observeTransmitterStatus(service.getRfStatus()),
                observeCalibratable(calibrationState),
                observeSensorConnected(serviceObservable),
                observeNextCalibrationLabel(serviceObservable)
        );
    }
    
    private Subscription observeCalibratable(Observable<CalibratableState> calibrationState) {
        // Only stores the state so that isCalibratable can read it later; nothing is redrawn here.
        return calibrationState.retry(RetryLogger::logRetry)
                   .subscribe(state -> calibratableState = state,
                           DebugLog::logIgnoredError);
    }

    private Subscription observeNextCalibrationLabel(Observable<SensorStateProvider> serviceObservable) {
        // Unlike the calibration screen, there is no per-minute timer, so the text only changes
        // when a new sensor time arrives.
        return serviceObservable
                .map(SensorStateProvider::getSensorTime)
                .switchMap(observable -> observable)
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe(nextCalibrationTime -> nextCalibrationTextView.setText(CalibrationTexts.formatCalibrationMessage(
                        timeProvider.now(),
                        nextCalibrationTime,
                        calibrationConfig.isCalibrationRequired())),
                        DebugLog::logIgnoredError);
    }

    private Subscription observeSensorConnected(Observable<SensorStateProvider> serviceObservable) {
        // The label is visible only while the sensor reports CONNECTED, and is GONE for any other
        // state.
        return serviceObservable
                .map(SensorStateProvider::getConnectionState)
                .switchMap(observable -> observable)
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe((state) -> nextCalibrationTextView.setVisibility(
                        state.getState() == SensorConnectedState.State.CONNECTED ?
                                View.VISIBLE :
                                View.GONE),
                        DebugLog::logIgnoredError
                );

    }

    private boolean isCalibratable() {
        // For example, with a permitted state, a value of 120 and a time 5 minutes ago the result
        // is true; with the same value and a time 15 minutes ago it is false.
        return CalibrationPermission.isPermitted(calibratableState)
                && isValueInRange()
                && isEventTimeAllowed();
    }

    private Subscription observeTransmitterStatus(
            Observable<TransmitterRFConnectionStatus> transmitterStatus) {
        return transmitterStatus.retry(RetryLogger::logRetry)
                .subscribe((status) -> {
                    // Only DISCONNECTED resets the state; other statuses leave it as the service
                    // last reported.
                    if (status == TransmitterRFConnectionStatus.DISCONNECTED) {
                        calibratableState = CalibratableState.UNKNOWN;
                    }
                }, DebugLog::logIgnoredError);
    }

    private boolean isEventTimeAllowed() {
        // The comparison is strict, so a time exactly ten minutes old is refused.
        return eventTime.isAfter(timeProvider.now().minus(DurationConstants.tenMinutes));
    }

    private String buildCalibrationMessage() {
        // When calibration is not possible the message is empty, and only the title explains why.
        return isCalibratable() ?
                String.format(getString(R.string.LS_Calibration_CalibrateSensor),
                        glucoseFormatter.format(bloodGlucoseValue)) :
                "";
    }

    private int getCalibrationTitleRes() {
        return isCalibratable() ?
                R.string.LS_Calibration_CalibrateNowRequest :
                R.string.LS_Calibration_CantCalibrate;
    }

    private int getSaveButtonRes() {
        // Chooses the button label resource by the same test that sets the title and message.
        return isCalibratable() ?
                R.string.LS_BloodGlucoseEvent_JustSave :
                R.string.LS_Save;
    }

    private boolean isValueInRange() {
        // The bounds apply to the converted value, separately from the pad limits: 39 and 401
        // fail, while 40 and 400 pass.
        return bloodGlucoseValue >= 40
                &&
                bloodGlucoseValue <= 400;
    }

    private void saveBloodGlucoseEvent() {
        // Inserts first to obtain the id for the calibration request, which uses the chosen
        // eventTime rather than the current time.
        long id = eventRepository.insertEvent(eventFactory.newCalibrationEvent(bloodGlucoseValue, eventTime));
        calibrationService.requestCalibration(
                bleServiceHolder.getService(),
                bloodGlucoseValue,
                id,
                eventRepository,
                eventTime);
        returnToMain();
    }

    private void saveEventWithoutCalibration() {
        // Stores a blood glucose event instead of a calibration event, and requests no
        // calibration.
        eventRepository.insertEvent(eventFactory.newBloodGlucoseEvent(bloodGlucoseValue, eventTime));
        returnToMain();
    }

    private void setupNumPad() {
        // Tapping the pad collapses the time picker.
        numPad.setOnClickListener(() -> dateTimePickerView.collapse());
        numPad.setOnChangeListener((value) -> {
            eventSettingsMenuItem.setEnabled(numPad.isInRange());
            // Same conversion and rounding as the calibration screen; for example, 99.6 is stored
            // as 100.
            bloodGlucoseValue = Math.round(glucoseFormatter.getOppositeConverter().convert(value));
        });
        numPad.setDescription(getResources().getString(R.string.LS_BloodGlucoseEvent_BloodGlucose));
        numPad.setUnits(settingsProvider.getGlucoseDisplayUnits().toDisplayValue());
        // The pad uses the valid bounds, so values that fail isValueInRange can still enable
        // saving.
        numPad.setLimits(glucoseRange.getMinValid(), glucoseRange.getMaxValid(), glucoseRange.getDecimalPlaces());
    }

    private void setupDateTimePicker() {
        dateTimePickerView.collapseImmediately();

        dateTimePickerView.addToggleListener(view -> numPad.hideNumPad());
        // Each pick replaces eventTime, and isEventTimeAllowed then checks it against the
        // ten-minute window.
        dateTimePickerView.addListener((lt, ll) -> eventTime = timeConverter.create(lt));
        dateTimePickerView.setDescription(getResources().getString(R.string.LS_Time));
    }

    private void showCalibrationDialog() {
        eventDialog.showDialog(
                getCalibrationTitleRes(),
                buildCalibrationMessage(),
                getSaveButtonRes(),
                view -> saveBloodGlucoseEvent(),
                view -> saveEventWithoutCalibration());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is bound before the views, but its observers only touch the views once
        // emissions arrive.
        bleServiceHolder.bind(this);

        setContentView(R.layout.activity_settings_events_blood_glucose);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // The formatter and range have to be set before setupNumPad reads them.
        glucoseFormatter = settingsProvider.getGlucoseConversion();
        glucoseRange = settingsProvider.getGlucoseUnitFormat();
        setupDateTimePicker();
        setupNumPad();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // super inflates the shared menu and assigns eventSettingsMenuItem, which is then disabled
        // until an in-range value is entered.
        super.onCreateOptionsMenu(menu);
        eventSettingsMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public void onDestroy() {
        // Dismisses the injected dialog and unbinds the service before the base teardown runs.
        eventDialog.dismiss();

        bleServiceHolder.unbind(this);
        super.onDestroy();
    }
}
