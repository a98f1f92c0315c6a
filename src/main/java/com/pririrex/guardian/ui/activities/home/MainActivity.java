/*
 * Home screen that shows the current glucose value or a status text in a header, a row of sensor
 * status icons, and a glucose chart hosted by a chart fragment. onCreate binds the views, starts
 * the notification service and connects to the BLE service. When that connection is made,
 * bindAlertService subscribes to its device, RF, battery and calibration streams, and those
 * subscriptions update the icons on the main thread. Local broadcasts replace the shared
 * statusMessage, and refreshStatusMessage redraws the header from it. onStart attaches listeners
 * to the chart, which keep the zoom buttons, the date label, the data bubble and selectedDataPoint
 * current. The selection and a pending event time survive recreation through the saved-state
 * Bundle.
 */
package com.pririrex.guardian.ui.activities.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import app.base.ButtonFeedback;
import app.base.FullScreenActivity;
import app.data.AlertSettings;
import app.data.AlertThresholds;
import app.data.HighAlertRules;
import app.data.LowAlertRules;
import app.data.UrgentLowThreshold;
import app.di.ui.ActivityComponent;
import app.client.core.ui.common.alert.CollapsibleContainer;
import app.rx.RetryLogger;
import app.service.ServiceConnector;
import app.util.TextViewUtility;
import app.util.ViewUtil;
import app.util.debug.DebugLog;
import chart.view.ChartView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.graph.glucosechart.GlucoseChartView;
import com.pririrex.graph.glucosechart.GuardianDataTypes;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.StatusMessageBundle;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageType;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider;
import com.pririrex.guardian.services.bluetooth.gst.battery.dto.BatteryState;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.device.enums.TransmitterRFConnectionStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationRequestStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.services.bluetooth.status.ConnectionStatusSource;
import com.pririrex.guardian.services.notification.NotificationService;
import com.pririrex.guardian.services.termination.ServiceManager;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.SensorGlucoseAlertFragment;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;
import com.pririrex.guardian.ui.activities.alert.views.CollapsibleViewInterface;
import com.pririrex.guardian.ui.activities.event.EventsActivity;
import com.pririrex.guardian.ui.activities.home.chart.ChartFragment;
import com.pririrex.guardian.ui.activities.home.chart.NavigationPopover;
import com.pririrex.guardian.ui.activities.home.chart.touch_listeners.ZoomDuration;
import com.pririrex.guardian.ui.activities.home.databubble.DataBubble;
import com.pririrex.guardian.ui.activities.home.databubble.MovableContentAnimator;
import com.pririrex.guardian.ui.activities.home.status.StatusMessageLayout;
import com.pririrex.guardian.ui.activities.menu.MenuActivity;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;
import com.pririrex.guardian.ui.activities.settings.SettingsCalibrationActivity;
import com.pririrex.guardian.ui.activities.whitelist.RemoteWhitelistCheckTask;
import com.pririrex.guardian.ui.common.TimeFormatter;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibratableState;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibrationStatusView;
import com.pririrex.guardian.ui.common.icons.sensor.MessageProvider;
import com.pririrex.guardian.ui.common.icons.sensor.SensorBatteryView;
import com.pririrex.guardian.ui.common.icons.sensor.SensorLifeTicker;
import com.pririrex.guardian.ui.common.icons.sensor.SensorLifeView;
import com.pririrex.guardian.ui.common.icons.sensor.TransmitterConnectionView;
import com.pririrex.guardian.ui.common.tooltip.TooltipController;
import com.pririrex.guardian.ui.common.tooltip.TooltipPresenter;
import com.pririrex.guardian.ui.common.tooltip.events.EventController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Instant;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Home screen showing the status area with the sensor icons and the glucose chart.
 */

public class MainActivity extends FullScreenActivity implements ChartFragment.ChartListener,
        CollapsibleContainer, SensorGlucoseAlertFragment.CollapseStateListener,
        EventController.Callback {

    /**
     * Position in this list matches position in ZoomDuration.values(). updateNavigationColors and
     * onNavigationTimePress both index ZoomDuration by a button's list index, so the two orders
     * must stay aligned.
     */
    private static final ArrayList<Integer> zoomButtonIds;
    /**
     * Serializes selectedDataPoint to JSON for the saved state and reads it back. The mix-in
     * registered in the static block shapes how DataPoint is mapped.
     */
    private static final ObjectMapper objectMapper;
    /**
     * Only chart series of these types are searched when a restored selection is matched to a live
     * point.
     */
    private static final GuardianDataTypes[] chartDataTypes;

    /**
     * Created lazily in registerStatusReceiver and reset to null on unregister, so a later
     * registration builds a fresh receiver.
     */
    private StatusMessageReceiver statusReceiver;
    /**
     * Latest status shown in the header. A null value is treated as UPDATING_MSG by
     * getStatusMessageType.
     */
    private StatusMessage statusMessage;
    /**
     * These listener instances are final so onStop removes the same objects that onStart added.
     */
    private final ChartView.SelectionListener selectionListener = new SelectionListener();
    private final ChartView.RangeListener rangeListener = new RangeListener();
    /**
     * Set in onStart from the chart fragment. Several methods dereference it without a null check
     * and depend on onStart having run first.
     */
    protected GlucoseChartView glucoseChart;
    @Inject RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory remoteWhitelistTaskFactory;
    @BindView(R.id.dataBubble) DataBubble dataBubble;
    @BindView(R.id.homeHeader) ViewGroup headerLayout;
    @BindView(R.id.graphStatusValue) TextView graphStatusValue;
    @BindView(R.id.graphStatusTime) TextView graphStatusTime;
    @BindView(R.id.graphStatusUnit) TextView graphStatusUnit;
    @BindView(R.id.graphStatusRate) TextView graphStatusRate;
    @BindView(R.id.statusText) TextView statusTextInStatusArea;
    @BindView(R.id.status_icon_loading_switcher) ViewSwitcher iconLoadingSwitcher;
    @BindView(R.id.switcher_values_status) ViewSwitcher valueAndSGROCswitcher;
    @BindView(R.id.sensorBattery) SensorBatteryView sensorBattery; //visible for landscape mode only
    @BindView(R.id.sensorLife) SensorLifeView sensorLife; //visible for landscape mode only
    @BindView(R.id.transmitterConnection) TransmitterConnectionView transmitterConnectionView;
    @BindView(R.id.calibrationStatus) CalibrationStatusView calibrationStatusView;
    @BindView(R.id.graph_navigation_date) TextView graphNavigationDate;
    @BindView(R.id.audioOverride) ImageView audioOverride;
    @BindView(R.id.graph_navigation_3hr) TextView navigation3hr;
    @BindView(R.id.graph_navigation_6hr) TextView navigation6hr;
    @BindView(R.id.graph_navigation_12hr) TextView navigation12hr;
    @BindView(R.id.graph_navigation_24hr) TextView navigation24hr;
    @BindView(R.id.menuButton)
    View menuButton;
    /**
     * Created in onStart. Handlers check it for null because they may run before that.
     */
    NavigationPopover navigationPopup;
    /**
     * Ticks the age of the displayed reading. It is replaced on every call to subscribeStatusTime
     * and cancelled in onDestroy.
     */
    private Subscription statusSubscription;
    /**
     * Created in onCreate from calibrationSettings, independent of the BLE connection, and
     * cancelled in onDestroy.
     */
    private Subscription calibrationSubscription;
    @Inject AlertThresholds alertRanges;
    @Inject StatusMessageFormatter statusFormatter;
    @BindView(R.id.statusMessage)
    StatusMessageLayout statusMessageLayout;
    @Inject TimeFormatter dateFormatter;
    @BindView(R.id.tooltipContainer)
    ViewGroup tooltipContainer;
    TooltipPresenter tooltip;
    @Inject Handler uiHandler;

    @Inject WindowManager windowManager;
    @Inject EventController audioController;
    @Inject CalibrationService calibrationSettings;
    @Inject AlertSettings alertSettings;

    /**
     * Chart time waiting to be loaded. It is filled from the launch intent, a new intent or the
     * saved state, and consumed once in onResume.
     */
    private TimeStamp newEventTime;
    /**
     * Chart point selected by the user. It is saved as JSON and restored in onCreate, then matched
     * against the live chart in onResume.
     */
    private DataPoint selectedDataPoint;

    /**
     * A single instance, so removeCallbacks can cancel an earlier postDelayed of the same task.
     */
    private final Runnable hideBubbleTask = MainActivity.this::clearSelection;

    /**
     * When the BLE service connects, the connector calls bindAlertService, which hands every
     * service subscription back to the connector.
     */
    private final ServiceConnector<BleService> bleServiceHolder =
            new ServiceConnector<>(BleService.class, this::bindAlertService);

    // This subject is used as a trigger so the sensor life ticker is re-evaluated
    // each time the activity is resumed.
    private final BehaviorSubject<Void> resumeSubject = BehaviorSubject.create((Void) null);

    /**
     * Also drops any pending hide task, so the bubble timer cannot fire after the selection is
     * already gone.
     */
    private void clearSelection() {
        glucoseChart.clearSelection();
        uiHandler.removeCallbacks(hideBubbleTask);
    }

    /**
     * switchMap drops the previous connection's sensor-time stream when a new connection arrives,
     * so only the latest sensor's due time reaches the icon. retry resubscribes after an error for
     * as long as RetryLogger.logRetry allows it.
     */
    private Subscription subscribeCalibrationDue(Observable<GstConnection> gstConnectionObservable) {
        return gstConnectionObservable
                .map(GstConnection::getCommandPipeline)
                .switchMap(SensorStateProvider::getSensorTime)
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe(this::updateCalibrationDueTime, DebugLog::logIgnoredError);
    }

    private void updateCalibrationDueTime(TimeStamp dueTime) {
        // The calibration icon is an optional view and may be missing from the current layout.
        if (calibrationStatusView != null) {
            calibrationStatusView.setCalibrationDueTime(dueTime);
            refreshCalibrationStatus();
        }
    }

    private Subscription subscribeCalibrationComplete(Observable<GstConnection> gstConnectionObservable) {
        Observable<GuardianGattService> sessionObservable = gstConnectionObservable
                .map(GstConnection::getSession);

        // Every session event is treated as the end of a calibration: the in-progress and required
        // flags are both cleared whatever the payload holds.
        return sessionObservable.switchMap(GuardianGattService::observeEvents)
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe(action -> {
                    if (calibrationStatusView != null) {
                        calibrationStatusView.setInProgress(false);
                        calibrationStatusView.setCalRequired(false);
                        refreshCalibrationStatus();
                    }
                }, DebugLog::logIgnoredError);
    }

    private Subscription subscribeCalibrationRequired(Observable<GstConnection> gstConnectionObservable) {
        Observable<GuardianGattService> sessionObservable = gstConnectionObservable.map(GstConnection::getSession);

        return sessionObservable.switchMap(GuardianGattService::observeSensorData)
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe(payload -> {
                            if (calibrationStatusView != null) {
                                Set<SensorStatus> sensorStatus = payload.getStatuses();
                                // The required flag follows each payload. It is set when
                                // CALIBRATION_REQUIRED is among the statuses and cleared when it
                                // is not.
                                calibrationStatusView.setCalRequired(sensorStatus.contains(SensorStatus.CALIBRATION_REQUIRED));
                                refreshCalibrationStatus();
                            }
                        },
                        DebugLog::logIgnoredError);
    }

    private Subscription subscribeTransmitterStatus(Observable<TransmitterRFConnectionStatus> rfStatusObservable) {
        return rfStatusObservable
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe(MainActivity.this::onTransmitterStatusChanged, DebugLog::logIgnoredError);
    }

    /**
     * Reacts only in landscape. CONNECTED hides the transmitter icon. DISCONNECTED first resets
     * the calibration icon to UNKNOWN and then falls through into the OUT_OF_RANGE case. Both of
     * those show the transmitter icon as DISCONNECTED and hide sensor life. Any other status
     * leaves the views unchanged.
     */
    private void onTransmitterStatusChanged(TransmitterRFConnectionStatus rfConnectionStatus) {
        if (isLandscape()) {
            switch (rfConnectionStatus) {
                case CONNECTED:
                    ViewUtil.setVisibilityIfPresent(transmitterConnectionView, View.GONE);
                    setSensorLifeVisibility(View.VISIBLE);
                    return;
                case DISCONNECTED:
                    //show calibration state
                    if (calibrationStatusView != null) {
                        calibrationStatusView.setCalibrationStatus(CalibratableState.UNKNOWN);
                        refreshCalibrationStatus();
                    }
                    // fall through
                case OUT_OF_RANGE:
                    //show sensor connection state
                    updateTransmitterConnection(TransmitterRFConnectionStatus.DISCONNECTED);
                    //hide sensor life and sensor missing state
                    setSensorLifeVisibility(View.GONE);
                    break;
                default:
                    return;
            }
        }
    }

    private void setSensorLifeVisibility(int visibility) {
        // The view is changed only in landscape and only when the request is GONE. Any other
        // value, or portrait, leaves the view as it is.
        if (isLandscape() && (visibility == View.GONE)) {
            ViewUtil.setVisibilityIfPresent(sensorLife, visibility);
        }
    }

    private Subscription subscribeSensorConnectionState(Observable<GstConnection> gstConnectionObservable) {
        return gstConnectionObservable
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeConnectedState)
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe(connectionState -> {
                    // Each connection-state change is logged and used only to recompute the
                    // calibration icon.
                    AppLog.logDebug("MainActivity", "sensor connection state: " + connectionState.getState());
                    refreshCalibrationStatus(); //refresh calibration status based on the connection state
                }, DebugLog::logIgnoredError);
    }

    private Subscription subscribeCalibrationState(Observable<CalibratableState> calibrationStateObservable) {
        return calibrationStateObservable
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe(calibratableState -> {
                    if (calibrationStatusView != null) {
                        // A new state from the service ends any in-progress display before the
                        // state is applied.
                        calibrationStatusView.setInProgress(false);
                        calibrationStatusView.setCalibrationStatus(calibratableState);

                        refreshCalibrationStatus();
                    }
                }, DebugLog::logIgnoredError);
    }

    /**
     * This function is responsible for updating the battery view (from Status Area) and listening for
     * status changes. The battery view displays the battery as long the state is viewable or if the
     * sensor is out of range with a dead battery.
     * {@link #isBatteryViewable(ConnectionStatusSource.StatusSnapshot)} contains the list of viewable states.
     *
     * @param snapshotRx the incoming connection status observable.
     */
    private Subscription subscribeBattery(Observable<ConnectionStatusSource.StatusSnapshot> snapshotRx) {
        // Unlike the other streams this one has no retry. After an error the battery view is
        // hidden and reset, and no further updates arrive.
        return snapshotRx
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(batteryData -> {

                    if (isLandscape() && sensorBattery != null) {
                        // The view is shown when the battery is connected in a viewable state, or
                        // when the sensor is out of range and the view already holds DEAD. Any
                        // other snapshot hides it.
                        if (isBatteryViewable(batteryData) || isSensorBatteryDead(batteryData)) {
                            sensorBattery.setBatteryData(batteryData);
                            sensorBattery.setVisibility(View.VISIBLE);
                        } else {
                            sensorBattery.setVisibility(View.GONE);
                        }
                    }
                }, exception -> {
                    AppLog.logError("MainActivity", "error in MainActivity#subscribeToBatteryEvents: " + exception.getMessage());
                    if (isLandscape() && sensorBattery != null) {
                        sensorBattery.setVisibility(View.GONE);
                        sensorBattery.reset();
                    }
                });
    }

    private void updateTransmitterConnection(TransmitterRFConnectionStatus connectionStatus) {
        if (transmitterConnectionView != null) {
            transmitterConnectionView.setVisibility(View.VISIBLE);
            transmitterConnectionView.setStatus(connectionStatus);
        }
        refreshCalibrationStatus();
    }

    /**
     * Returns true if the sensor is out of range and sensor battery state equals {@link BatteryState#DEAD}.
     *
     * @param batteryData the wrapper battery data.
     */
    private boolean isSensorBatteryDead(ConnectionStatusSource.StatusSnapshot batteryData) {
        boolean isSensorDisconnected = (batteryData.rfConnectionStatus == TransmitterRFConnectionStatus.OUT_OF_RANGE);
        // Reads the state the view already holds, not the incoming snapshot. For example, a view
        // last set to DEAD stays visible after the RF status changes to OUT_OF_RANGE.
        boolean isBatteryDead = (sensorBattery.getState() == BatteryState.DEAD);

        return isSensorDisconnected && isBatteryDead;
    }

    /**
     * Verify if the sensor battery is viewable when a battery event is raised.
     *
     * @param batteryData the incoming battery data.
     */
    private boolean isBatteryViewable(ConnectionStatusSource.StatusSnapshot batteryData) {
        // Both conditions are required. A viewable battery state received while the RF status is
        // OUT_OF_RANGE gives false.
        boolean isBatterySensorConnected = (batteryData.rfConnectionStatus == TransmitterRFConnectionStatus.CONNECTED);
        boolean isBatteryDataViewable = BatteryState.getViewableStates().contains(batteryData.batteryState);

        return (isBatterySensorConnected && isBatteryDataViewable);
    }

    /**
     * Subscribe to sensor life events and update the life view.
     *
     * @param rfStatus            Current RF connection status observable
     * @param guardianService     GstConnection observable
     */
    private Subscription subscribeSensorLife(Observable<TransmitterRFConnectionStatus> rfStatus,
            final Observable<GstConnection> guardianService) {
        // Combines two inputs: sensor-icon tickers from the latest connection, and, for every RF
        // status other than CONNECTED, a ticker that is neither expired nor has a start time. That
        // second kind falls into the reset-and-hide branch below.
        Observable<SensorLifeTicker> inactivityTimeRx =
                Observable.merge(guardianService.map(GstConnection::getCommandPipeline).switchMap(SensorStateProvider::getSensorIcon),
                        rfStatus.filter(connectionStatus -> (connectionStatus != TransmitterRFConnectionStatus.CONNECTED))
                                .map(rfStatus2 -> new SensorLifeTicker(false, null)));

        // combineLatest re-emits the last ticker each time resumeSubject fires. The subject starts
        // with a value, so tickers pass through before any resume. switchMap rebuilds the ticker
        // from the current time and drops the previous ticker stream.
        return Observable.combineLatest(inactivityTimeRx, resumeSubject, (ticker, trigger) -> ticker)
                .switchMap(sensorExpiredTicker -> SensorLifeTicker.createTicker(sensorExpiredTicker, timeProvider.now())) //reconstruct, to have the fresh local time
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tickerValue -> {
                    if (sensorLife != null) {
                        // Shown when expired, or when the time from now until startTime is under
                        // one day. For example, 5 hours remaining shows the view and 30 hours
                        // hides it.
                        if ((tickerValue != null) &&
                                (tickerValue.expired || tickerValue.startTime != null)) {
                            Duration duration = timeProvider.now().durationUntilOrZero(tickerValue.startTime);
                            sensorLife.setLifeRemaining(tickerValue.expired, duration);
                            sensorLife.setVisibility(tickerValue.expired || duration.isShorterThan(Duration.standardDays(1)) ? View.VISIBLE : View.GONE);
                        } else {
                            sensorLife.reset();
                            sensorLife.setVisibility(View.GONE);
                        }
                    }
                }, e -> {
                    DebugLog.logIgnoredError(e);
                    if (sensorLife != null) {
                        sensorLife.reset();
                    }
                });
    }

    /**
     * Moves the chart to new sensor glucose readings.
     *
     * @param guardianService GstConnection observable
     */
    private Subscription subscribeAlerts(Observable<GstConnection> guardianService) {
        // Only readings that carry a glucose value, or that report glucose above or below the
        // valid range, move the chart. Even those move it only when it is near its right edge.
        return guardianService
                .map(GstConnection::getSession)
                .switchMap(GuardianGattService::observeSensorData)
                .filter(sensorData -> sensorData.getGlucose() != null ||
                        sensorData.getStatuses().contains(SensorStatus.SENSOR_GLUCOSE_ABOVE_VALID_RANGE) ||
                        sensorData.getStatuses().contains(SensorStatus.SENSOR_GLUCOSE_BELOW_VALID_RANGE)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe(glucoseValue -> scrollToNewEventTime(glucoseValue.getMeasurementTime()), DebugLog::logIgnoredError);
    }

    /**
     * Updates the time below the icon if needed
     *
     * @param duration difference between now and the displayed event
     */
    private void updateStatusTime(Duration duration) {
        // Minutes are truncated, so 90 seconds gives 1 and 59 seconds gives 0, which shows the now
        // string. Negative values skip the update, although the caller clamps durations at zero.
        final int minutesInt = (int) duration.getStandardMinutes();

        if (minutesInt > -1) {
            final String minutesDisplay;
            final boolean isNow = minutesInt == 0;
            minutesDisplay = isNow ? this.getString(R.string.LS_Time_Now)
                    : this.getResources().getQuantityString(R.plurals.LS_Unit_Minute_Past, minutesInt, TextViewUtility.formatInt(minutesInt));

            TextViewUtility.setTextIfPresent(graphStatusTime, minutesDisplay);
        }
    }

    /**
     * Keeps the time below the glucose value up to date, on time changes and once a minute.
     *
     * @param message the status message whose time is shown
     */
    private void subscribeStatusTime(StatusMessage message) {
        // Only one timer may run, for the message passed in most recently.
        if (statusSubscription != null && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }

        // The interval starts with no delay, so the label updates at once and then every minute,
        // as well as on each time stamp emitted by timeProvider. Every tick maps to the message
        // captured here, so a newer message needs a new call.
        statusSubscription = Observable.merge(timeProvider.observeTimeStamps(), Observable.interval(0L, 1L, TimeUnit.MINUTES, Schedulers.computation()))
                .map(tick -> message)
                .filter(current -> current.getMessageType() == StatusMessageType.SHOWVALUE && current.getMessageId() != null)
                .doOnNext(current -> {
                    AppLog.logInfo("TimeStamp",
                            "MainActivity#StatusMessagePayload#getTimeStamp().getTimeStamp(): " + current.getTimeStamp());
                })
                .map(current -> current.getTimeStamp().durationUntilStamp(timeProvider.now()).getMillis())
                .map(millis -> Math.max(0L, millis))
                .map(Duration::millis)
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe(this::updateStatusTime, DebugLog::logIgnoredError);
    }

    /**
     * Called only for SHOWVALUE messages. It restarts the minute timer for the current message and
     * builds a new presenter on each call.
     */
    private void updateDataValues() {
        subscribeStatusTime(statusMessage);

        // Using presenter to set for glucose text values
        GlucoseTextPresenter glucoseTextPresenter = new GlucoseTextPresenter(
                this,
                alertSettings,
                graphStatusValue, graphStatusUnit, graphStatusRate);
        glucoseTextPresenter.update(statusMessage);

        // Calculate color for glucose text values and apply to the text views
        int color = getGlucoseColor(statusMessage.getMessageId());
        TextViewUtility.setTextColorAll(ContextCompat.getColor(this, color), graphStatusValue, graphStatusUnit, graphStatusRate, graphStatusTime);
    }

    private void updateStatusMessage(StatusMessageType messageType) {
        CharSequence newMessage = statusFormatter.formatStatus(statusMessage);
        // Switches to the status text when the header shows the values, or when the text has
        // changed.
        if (shouldUpdateStatusText(newMessage)) {
            valueAndSGROCswitcher.setDisplayedChild(1);
        }

        statusTextInStatusArea.setText(newMessage);
        boolean shouldShowLoadingIcon = messageType == StatusMessageType.UPDATING_MSG;
        // Child 1 of the icon switcher, the loading icon, appears only for UPDATING_MSG.
        iconLoadingSwitcher.setDisplayedChild(shouldShowLoadingIcon ? 1 : 0);
    }

    private boolean shouldUpdateStatusText(CharSequence newMessage) {
        return (valueAndSGROCswitcher.getDisplayedChild() != 1) || !statusTextInStatusArea.getText().equals(newMessage);
    }

    /**
     * Shows either the glucose values or the status text in the header, depending on the status type.
     */
    private void refreshStatusMessage() {
        // A null statusMessage yields UPDATING_MSG, so with no message yet the header takes the
        // status-text branch.
        StatusMessageType messageType = getStatusMessageType();
        if (messageType == StatusMessageType.SHOWVALUE) {
            if (valueAndSGROCswitcher.getDisplayedChild() != 0) {
                valueAndSGROCswitcher.setDisplayedChild(0);
            }
            updateDataValues();
        } else {
            updateStatusMessage(ensureStatusMessage(messageType));

            TextViewUtility.setTextColorAll(ContextCompat.getColor(this, R.color.white), statusTextInStatusArea);
        }
    }

    private StatusMessageType ensureStatusMessage(StatusMessageType messageType) {
        // Gives the formatter a message when none has arrived: a zero-valued UPDATING_MSG bundle
        // stamped with the current time. The type passed in is returned unchanged.
        if (StatusMessageType.UPDATING_MSG == messageType &&
                statusMessage == null) {
            statusMessage = new StatusMessageBundle(0L, 0.0, StatusMessageType.UPDATING_MSG, timeProvider.now());
            messageType = StatusMessageType.UPDATING_MSG;
        }
        return messageType;
    }

    private void showStatusMessageDetails() {
        // Reads the shared statusMessage, so it shows whatever the last broadcast or onResume
        // stored.
        statusMessageLayout.setHeader(statusFormatter.formatHeader(statusMessage));
        statusMessageLayout.setDetail(statusFormatter.formatDetail(statusMessage));
        statusMessageLayout.show();
    }

    private class StatusMessageReceiver extends com.pririrex.guardian.ui.common.icons.sensor.StatusMessageReceiver {

        @Override
        protected void onStatusMessage(Context context, StatusMessage newMessage) {
            if (newMessage != null) {
                AppLog.logDebug("MainActivity", "onStatusMessagePayloadReceived: " + newMessage.getTimeStamp());
            }
            // A null broadcast payload also replaces the field. The next refresh then shows the
            // updating placeholder.
            statusMessage = newMessage;
            refreshStatusMessage();
        }
    }

    /**
     * Triggers the resume subject, refreshes the status area and restores the chart selection.
     */
    @Override
    public void onResume() {
        // Order matters. The resume trigger fires first, then the stored message is re-read and
        // the header and calibration icon refresh, audio starts, and a pending event time loads
        // the chart before the selection is restored.
        super.onResume();
        // This trigger re-evaluates the sensor life ticker when coming back to this activity.
        resumeSubject.onNext(null);
        // The last status message kept in preferences is re-read on every resume, so the header is
        // current even if no broadcast arrived.
        statusMessage = preferences.getLastReceivedPayloadDialog();
        // The local variable only holds the log text and shadows the field.
        String statusMessage = this.statusMessage != null ? "onResume: " + this.statusMessage.getMessageType() : "onResume: status message not received?";
        AppLog.logDebug("MainActivity", statusMessage);
        refreshStatusMessage();
        refreshCalibrationStatus();

        audioController.start();

        consumeNewEventTime();

        // Wait a moment to able to set the selection correctly when the chart gets ready
        uiHandler.postDelayed(() -> {
            MainActivity.this.runOnUiThread(() -> {
                DataPoint selection = selectedDataPoint != null ? findMatchingPoint(selectedDataPoint) : null;
                //noinspection ConstantConditions
                glucoseChart.setSelection(selection);
            });
        }, 100);
    }

    /**
     * Returns the first visible point whose horizontal position and type both equal those of
     * selectedPoint, or null when none does.
     */
    private DataPoint findMatchingPoint(DataPoint selectedPoint) {
        List<DataPoint> visiblePoints = getVisibleDataPoints();
        for (DataPoint visiblePoint : visiblePoints) {
            if (visiblePoint.horizontalPosition == selectedPoint.horizontalPosition && visiblePoint.type == selectedPoint.type) {
                return visiblePoint;
            }
        }

        return null;
    }

    /**
     * Collects the points of series whose type is in chartDataTypes and whose position lies inside
     * the chart's current data range.
     */
    private List<DataPoint> getVisibleDataPoints() {
        List<DataPoint> visiblePoints = new ArrayList<>();
        List<DataPointSeries> pointSeries = glucoseChart.getChartData();

        for (DataPointSeries currentSeries : pointSeries) {
            if (containsDataType(currentSeries.type, chartDataTypes)) {
                for (DataPoint dataPoint : currentSeries.points) {
                    if (glucoseChart.getDataRange().contains(dataPoint.horizontalPosition)) {
                        visiblePoints.add(dataPoint);
                    }
                }
            }
        }
        return visiblePoints;
    }

    private static boolean containsDataType(GuardianDataTypes dataType, GuardianDataTypes... chartDataTypes) {
        for (GuardianDataTypes chartDataType : chartDataTypes) {
            if (chartDataType.equals(dataType)) {
                return true;
            }
        }

        return false;
    }

    private StatusMessageType getStatusMessageType() {
        StatusMessageType statusType = StatusMessageType.UPDATING_MSG; // updating msg is default

        if (statusMessage != null) {
            statusType = statusMessage.getMessageType();
        }

        return statusType;
    }

    private boolean isLandscape() {
        // Only ROTATION_90 counts as landscape. Every other rotation reports false.
        return windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90;
    }

    /**
     * Loads the chart at the event time read from the intent or the saved state, once.
     */
    private void consumeNewEventTime() {
        // Clearing the field after loading keeps later resumes from jumping back to the same time.
        if (newEventTime != null) {
            glucoseChart.loadData(newEventTime.getUtcTime().getMillis());
            newEventTime = null;
        }
    }

    private void registerStatusReceiver() {
        if (statusReceiver == null) {
            statusReceiver = new StatusMessageReceiver();
        }

        // The action string must match the action used for local broadcasts of status messages.
        // The same string is set on the notification service intent below.
        IntentFilter filter = new IntentFilter("com.pririrex.guardian.STATUS_MESSAGERESPONDER");
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, filter);
    }

    private void unregisterStatusReceiver() {

        if (statusReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    /**
     * Starts the Notification Service only if it is not running.
     */
    private void startNotificationService() {
        // Started as a foreground service only when ServiceManager reports it is not already
        // running, so repeated creations do not start it twice.
        if (!ServiceManager.isServiceRunning(this, NotificationService.class)) {
            Intent serviceIntent = new Intent(this, NotificationService.class);
            serviceIntent.setAction("com.pririrex.guardian.STATUS_MESSAGERESPONDER");
            ContextCompat.startForegroundService(this, serviceIntent);
        }
    }

    private DateTime rangeStartTime(DataRange range) {
        // Converts the range's end instant to a local DateTime through the latest sync record read
        // from preferences.
        return preferences
                .getLatestSync()
                .toLocalDateTime(new Instant(range.end));
    }

    private void updateNavigationDate(DataRange range) {
        if (graphNavigationDate != null) {
            DateTime currentChartTime = rangeStartTime(range);
            DateTime nowWtihOffset = timeProvider.now()
                    .addMinutes(12)
                    .getAndroidDateTime();

            // Shows the now string when the chart time is more than 12 minutes past the current
            // time, and the formatted date otherwise. For example, an end 20 minutes ahead gives
            // now, and an end yesterday gives yesterday's date.
            graphNavigationDate.setText(
                    currentChartTime.isAfter(nowWtihOffset) ? getString(R.string.LS_Time_Now)
                            : dateFormatter.formatDate(currentChartTime.toLocalDate()));
        }
    }

    private void updateNavigationColors(DataRange range) {
        for (int index = 0; index < ZoomDuration.values().length; index++) {
            long millis = ZoomDuration.values()[index].getDuration();

            // Returns null when the layout lacks this button, and the loop then skips it.
            TextView textView = ButterKnife.findById(this, zoomButtonIds.get(index));

            if (textView != null) {
                // A button is highlighted when the range length is within 5 percent of its
                // duration. For a duration of 1000 ms, lengths from 950 to 1050 highlight it.
                int textColor = (((float) millis) * 0.95F <= range.length() && range.length() <= ((float) millis) * 1.05F)
                        ? R.color.graph_navigation_text_selected : R.color.graph_navigation_text;

                textView.setTextColor(ContextCompat.getColor(this, textColor));
            }
        }
    }

    /**
     * Reads the {@link TimeStamp} from the NEW_EVENT_UTC extra if it exists.
     *
     * @param intent the originally launched intent.
     */
    private void readNewEventTime(Intent intent) {

        if (intent != null && intent.getExtras() != null) {
            // When extras exist but lack the key, getParcelable returns null, which also clears an
            // earlier pending time.
            newEventTime = (TimeStamp) intent.getExtras().getParcelable("NEW_EVENT_UTC");
        }
    }

    public int getGlucoseColor(Long glucoseValue) {
        int colorRes = R.color.white;

        if (glucoseValue != null) {

            LowAlertRules lowAlert = alertRanges.getLowRules();
            HighAlertRules highAlert = alertRanges.getHighRules();
            UrgentLowThreshold urgentLowAlert = alertRanges.getUrgentLowThreshold();

            boolean isLowAlertActive = lowAlert.isAtOrBelowLowNow(glucoseValue);
            boolean isUrgentLowAlertActive = urgentLowAlert.isAtOrBelow(glucoseValue);
            boolean isHighAlertActive = highAlert.isAtOrAboveHighNow(glucoseValue);

            // Red takes precedence. Low or urgent low always gives red, and an active high gives
            // red only above 400. For example, 420 with a high alert active gives red, and 250
            // with it active gives the high colour. No active alert gives cyan, and a null value
            // stays white.
            boolean shouldTintRed = isLowAlertActive || isUrgentLowAlertActive
                    || (isHighAlertActive && glucoseValue > 400L);

            //Show low alert color if a low alert is active or if the high alert is active above 400
            colorRes = shouldTintRed ? R.color.sg_low_alert_line :
                    isHighAlertActive ? R.color.sg_high_alert_line :
                            R.color.accentCyan;
        }

        return colorRes;
    }

    private String serializeSelection() {
        try {
            // A serialization failure saves null, which restoreSelection later treats as no
            // selection.
            return objectMapper.writeValueAsString(selectedDataPoint);
        } catch (JsonProcessingException e) {
            return null;
        }
    }

    private DataPoint restoreSelection(Bundle state) {
        // A null state, as on a first launch, or a missing key restores no selection.
        String rawSelection = state == null ? null : state.getString("CURRENT_SELECTION", null);

        return rawSelection != null ? parseDataPoint(rawSelection) : null;
    }

    private DataPoint parseDataPoint(String rawSelection) {
        try {
            // Malformed JSON is swallowed, and the method falls through to null.
            return objectMapper.readValue(rawSelection, DataPoint.class);
        } catch (IOException e) {
            // keep silent
        }

        return null;
    }

    /**
    * Moves the chart to the new event time when it currently shows the latest data.
    */
    private void scrollToNewEventTime(TimeStamp newEventStamp) {
        // Only follows the new reading while the user is viewing the latest data, so a user
        // browsing history is not pulled away.
        if (isNearRightEdge()) {
            glucoseChart.loadData(newEventStamp.getUtcTime().getMillis());
        }
    }

    private boolean isNearRightEdge() {
        DataRange range = glucoseChart.getDataRange();
        long offset = range.length() / 2;

        long horizontalRangeMaximumLimit = glucoseChart.getHorizontalRangeMaximumLimit();

        // For example, a range from 0 to 1000 has an offset of 500. With a limit of 1400, 1500 is
        // at least 1400, so the chart counts as near its right edge.
        return (range.end + offset) >= horizontalRangeMaximumLimit;
    }

    /**
     * Reads the event time stored at {@link #onSaveInstanceState(Bundle)}.
     *
     * @param savedInstanceState the saved state of the Activity.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This runs after onCreate read the launch intent, so a saved time replaces it. onResume
        // then consumes whichever value remains.
        newEventTime = savedInstanceState.getParcelable("NEW_EVENT_UTC");
    }

    /**
     * Stores the pending event time and the current chart selection.
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("NEW_EVENT_UTC", newEventTime);
        // Saved as a JSON string because restoreSelection parses it back with the same mapper.
        outState.putString("CURRENT_SELECTION", serializeSelection());
    }

    private void bindAlertService(final ServiceConnector<BleService> connector) {
        // All connection-based subscriptions share guardianService. Through switchMap it always
        // follows the connection of the latest device emitted.
        final Observable<GSTDevice> glucoseDevice = connector.getService().getDeviceObservable();
        final Observable<GstConnection> guardianService = glucoseDevice.switchMap(GSTDevice::getServiceObservable);
        final Observable<TransmitterRFConnectionStatus> rfStatusObservable = connector.getService().getRfStatus();
        final Observable<ConnectionStatusSource.StatusSnapshot> snapshotRx = connector.getService().getStatusObservable();
        final Observable<CalibratableState> calibrationState = connector.getService().getCalibrationState();

        connector.subscribe(subscribeTransmitterStatus(rfStatusObservable),
                subscribeSensorLife(rfStatusObservable, guardianService),
                subscribeSensorConnectionState(guardianService),
                subscribeBattery(snapshotRx),
                subscribeCalibrationState(calibrationState),
                subscribeCalibrationRequired(guardianService),
                subscribeCalibrationDue(guardianService),
                subscribeCalibrationComplete(guardianService),
                subscribeAlerts(guardianService)
        );
    }

    private Subscription subscribeCalibrationRequests(CalibrationService calibrationService) {
        // startWith plus buffer(2, 1) turns statuses into pairs of previous and current, beginning
        // with RECEIVED and the first real status. For example, RECEIVED then SENT marks a
        // calibration in progress, while SENT then RECEIVED does not.
        return calibrationService.getCalibrationStatus()
                .startWith(CalibrationRequestStatus.RECEIVED)
                .buffer(2, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe(status -> {
                    if (calibrationStatusView != null) {
                        CalibrationRequestStatus preStatus = status.get(0);
                        CalibrationRequestStatus postStatus = status.get(1);
                        boolean isCalInProgress = (preStatus == CalibrationRequestStatus.RECEIVED ||
                                preStatus == CalibrationRequestStatus.TIMEOUT) &&
                                postStatus == CalibrationRequestStatus.SENT;
                        calibrationStatusView.setInProgress(isCalInProgress);
                        // Any request update clears the required flag, whatever the pair is.
                        calibrationStatusView.setCalRequired(false);

                        refreshCalibrationStatus();
                    }
                }, DebugLog::logIgnoredError);
    }

    private void refreshCalibrationStatus() {
        if (calibrationStatusView != null) {
            // Every path that changes calibration inputs ends here, so the icon recomputes its
            // state from everything set so far.
            calibrationStatusView.calibrateAndGetState();
        }
    }

    private void showTooltip(View anchor, MessageProvider messageProvider) {
        tooltip.show(anchor, messageProvider.getMessage());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout must contain the chart fragment. Its chartView is re-read on every start.
        final ChartFragment chartFragment = (ChartFragment) getSupportFragmentManager().findFragmentById(R.id.chart_fragment);
        //noinspection ConstantConditions
        glucoseChart = chartFragment.chartView;
        glucoseChart.addSelectionListener(selectionListener);
        glucoseChart.addRangeListener(rangeListener);
        glucoseChart.addRenderer(new MovableContentAnimator(getApplicationContext(), glucoseChart, dataBubble));
        navigationPopup = new NavigationPopover(this, glucoseChart, timeProvider);
    }

    @Override
    public void onStop() {
        // Removes the same listener instances that onStart added.
        glucoseChart.removeSelectionListener(selectionListener);
        glucoseChart.removeRangeListener(rangeListener);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before the tooltip controller and button feedback use
        // tooltipContainer and menuButton.
        ButterKnife.bind(this);
        tooltip = new TooltipController(tooltipContainer);
        new ButtonFeedback().attach(menuButton);

        setNavigationLabels();

        setSensorLifeVisibility(View.GONE);

        refreshCalibrationStatus();

        startNotificationService();

        // bind to the BLE service
        bleServiceHolder.bind(this);

        audioController.bind(resumeSubject, this);

        // register the status messages
        registerStatusReceiver();

        // read the event time passed with the launch intent
        readNewEventTime(getIntent());

        // Only the stored point is kept here. It is matched to a live chart point after the delay
        // in onResume.
        selectedDataPoint = restoreSelection(savedInstanceState);

        calibrationSubscription = subscribeCalibrationRequests(calibrationSettings);


    }

    private void setNavigationLabels() {
        // Each label gets its preset number formatted by TextViewUtility. Missing buttons are
        // skipped.
        TextViewUtility.setTextIfPresent(navigation3hr, getString(R.string.LS_Dashboard_GraphRangePreset_3, TextViewUtility.formatIntString("3")));
        TextViewUtility.setTextIfPresent(navigation6hr, getString(R.string.LS_Dashboard_GraphRangePreset_6, TextViewUtility.formatIntString("6")));
        TextViewUtility.setTextIfPresent(navigation12hr, getString(R.string.LS_Dashboard_GraphRangePreset_12, TextViewUtility.formatIntString("12")));
        TextViewUtility.setTextIfPresent(navigation24hr, getString(R.string.LS_Dashboard_GraphRangePreset_24, TextViewUtility.formatIntString("24")));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // We need to read the new time event intent here as well since the
        // current MainActivity is on top of the Activity stack and there is no create call.
        readNewEventTime(intent);
    }

    private void unbindServices() {
        bleServiceHolder.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Releases what onCreate acquired, cancels both owned subscriptions, and dismisses the
        // tooltip before the activity goes away.
        unbindServices();

        if (statusSubscription != null && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }

        if (calibrationSubscription != null && !calibrationSubscription.isUnsubscribed()) {
            calibrationSubscription.unsubscribe();
        }

        audioController.release();
        unregisterStatusReceiver();
        tooltip.dismiss();

        super.onDestroy();
    }

    /**
     * Switches the chart's layer type depending on the collapse state of the
     * {@link SensorGlucoseAlertFragment}.
     */
    @Override
    public void onCollapseStateChanged(CollapsibleViewInterface.COLLAPSE_STATE state) {
        // COLLAPSED turns the chart's hardware layer off. Any other state turns it on.
        int layerLevel = (state == CollapsibleViewInterface.COLLAPSE_STATE.COLLAPSED) ? View.LAYER_TYPE_NONE : View.LAYER_TYPE_HARDWARE;

        glucoseChart.setLayerType(layerLevel, null);
    }

    @Override
    protected void inject(ActivityComponent injector) {
        injector.component().injectMain(this);
    }

    /**
     * Shows the status message details over a snapshot of the header.
     */
    @OnClick(R.id.homeHeader)
    public void onClickTouchArea() {
        // Acts only in landscape, when the status layout exists, and when the header shows a
        // status text rather than values.
        if (isLandscape() && statusMessageLayout != null) {
            if (StatusMessageType.SHOWVALUE != getStatusMessageType()) {
                // Make a copy of the header layout in a bitmap and set it as the background
                // of the status message layout.
                Bitmap b = blurManager.blurView(headerLayout);
                if (b != null) {
                    statusMessageLayout.setBackground(b);
                }
                showStatusMessageDetails();
            }
        }
    }

    @OnClick(R.id.sensorBattery)
    @Optional
    public void onSensorBatteryPressed(SensorBatteryView sensorBattery) {
        showTooltip(sensorBattery, sensorBattery);
    }

    @OnClick(R.id.sensorLife)
    @Optional
    public void onSensorLifePressed(SensorLifeView sensorLife) {
        showTooltip(sensorLife, sensorLife);
    }

    @OnClick(R.id.transmitterConnection)
    @Optional
    public void onSensorConnectionPressed(TransmitterConnectionView view) {
        showTooltip(view, view);
    }

    @OnClick(R.id.calibrationStatus)
    @Optional
    public void onCalibrationStatusPressed(CalibrationStatusView calibrationStatusView) {
        // When calibration is permitted the tap opens the calibration settings screen. Otherwise
        // it explains the state in a tooltip.
        if (calibrationStatusView.isCalibrationPermitted()) {
            uiHelper.open(SettingsCalibrationActivity.class);
        } else {
            showTooltip(calibrationStatusView, calibrationStatusView);
        }
    }

    /**
     * Open individual new event activity when the add user event button is pressed.
     */
    @Optional
    @OnClick(R.id.addUserEventButton)
    public void onAddUserEventButtonPress() {
        uiHelper.open(EventsActivity.class);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.menuButton)
    public void onMenuPress() {
        uiHelper.open(MenuActivity.class);
    }

    @Optional
    @OnClick(R.id.graph_navigation_date)
    public void onNavigationDatePress(View view) {
        if (navigationPopup != null && !navigationPopup.isShowing()) {
            // The popover is anchored at the horizontal centre of the date label measured from its
            // left margin, so a margin of 16 with a width of 100 gives x = 66. The cast requires
            // margin layout params on the label.
            int marginX = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin + view.getWidth() / 2;
            int marginY = view.getHeight();
            navigationPopup.showAt(marginX, marginY);
        }
    }

    @Optional
    @OnClick({R.id.graph_navigation_3hr, R.id.graph_navigation_6hr, R.id.graph_navigation_12hr, R.id.graph_navigation_24hr})
    public void onNavigationTimePress(View view) {

        // The index of the tapped id in zoomButtonIds picks the ZoomDuration to apply. Ids outside
        // the list are ignored.
        if (glucoseChart != null && zoomButtonIds.contains(view.getId())) {
            int zoomButtonIndex = zoomButtonIds.indexOf(view.getId());
            long millis = ZoomDuration.values()[zoomButtonIndex].getDuration();
            glucoseChart.zoomEndingAt(millis);
        }
    }

    static {
        zoomButtonIds = new ArrayList<>();
        zoomButtonIds.add(R.id.graph_navigation_3hr);
        zoomButtonIds.add(R.id.graph_navigation_6hr);
        zoomButtonIds.add(R.id.graph_navigation_12hr);
        zoomButtonIds.add(R.id.graph_navigation_24hr);

        // The mix-in is applied to DataPoint for both serializing and parsing the saved selection.
        objectMapper = new ObjectMapper().addMixIn(DataPoint.class, DashboardBase.class);
        // Covers the event and history series. Other series types are never matched when restoring
        // a selection.
        chartDataTypes = new GuardianDataTypes[]{GuardianDataTypes.CALIBRATION_EVENT, GuardianDataTypes.EXERCISE_EVENT, GuardianDataTypes.GLUCOSE_EVENT, GuardianDataTypes.INSULIN_EVENT, GuardianDataTypes.MEAL_EVENT, GuardianDataTypes.OTHER_EVENT, GuardianDataTypes.GLUCOSE_HISTORY, GuardianDataTypes.GLUCOSE_SENSOR_HISTORY};
    }

    private class RangeListener implements ChartView.RangeListener {
        @Override
        public void onRangeChanged(ChartView view, DataRange range) {
            // Each range change updates the date label and the zoom button colours.
            updateNavigationDate(range);
            updateNavigationColors(range);
        }
    }

    private class SelectionListener implements ChartView.SelectionListener {
        @Override
        public void onSelectionCleared(ChartView chartView) {
            // Clearing also cancels the pending hide, so a later selection starts with a fresh
            // timer.
            selectedDataPoint = null;
            dataBubble.hide();
            uiHandler.removeCallbacks(hideBubbleTask);
        }

        @Override
        public void onSelectionChanged(ChartView view, DataPoint point) {
            selectedDataPoint = point;
            dataBubble.show(point, headerLayout);
            uiHandler.removeCallbacks(hideBubbleTask);
            uiHandler.postDelayed(hideBubbleTask, 5000);
        }
    }

    @Override
    public void onButtonTouch(int stringId, View.OnTouchListener touchListener) {
        if (audioOverride != null) {
            // The tooltip is shown 100 ms later, posted on the button itself.
            audioOverride.postDelayed(() -> tooltip.showWithListener(audioOverride, getString(stringId), touchListener), 100);
        }
    }

    @Override
    public void refresh() {
        // Always re-enables the chart's hardware layer.
        glucoseChart.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @OnClick(R.id.audioOverride)
    @Optional
    public void onAudioOverridePressed(View view) {
        audioController.stop();
    }

    @Override
    public void onButtonHidden(int visibility) {
        if (audioOverride != null) {
            boolean isShowing = visibility == View.VISIBLE;
            // A tooltip anchored to the button is dismissed before the button is hidden.
            if (!isShowing) {
                // Hide the tooltip so it doesn't point at a hidden button
                tooltip.dismissIfAnchored(audioOverride);
            }
        }
        ViewUtil.setVisibilityIfPresent(audioOverride, visibility);
    }

    @Override
    public void onChartChanged() {
        if (navigationPopup != null) {
            // Lets the popover relabel itself after the chart data changes.
            navigationPopup.refreshLabels();
        }
    }

    @Override
    public void onPause() {
        // The popover and the tooltip are closed so that neither stays open after the activity
        // pauses.
        if (navigationPopup != null && navigationPopup.isShowing()) {
            navigationPopup.dismiss();
        }

        tooltip.dismiss();
        super.onPause();
    }
}
