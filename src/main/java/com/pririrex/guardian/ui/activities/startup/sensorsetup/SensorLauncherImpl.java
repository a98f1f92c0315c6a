/*
 * Tracks one sensor search. start shows a searching dialog, arms a two-stage not-found timer and
 * subscribes to the BLE service's chain of device, GATT service and connected-state events,
 * reporting each outcome to the listener as a dialog request. The timers live in
 * timeoutSubscriptions and are cleared when a CONNECTED event arrives or the search is cancelled.
 * The connection chain lives in connectionSubscriptions and ends when stopSignal fires, either
 * from cancelSearch or from the final timeout. stop disposes both composites for good, after which
 * start throws.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.ui.common.DialogName;

import java.util.concurrent.TimeUnit;

import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subjects.PublishSubject;

public class SensorLauncherImpl implements SensorLauncher {

    private static final String LOG_TAG = "SensorLauncherImpl";
    /**
     * First stage: 10000 ms after start the searching dialog is replaced by the updated one and
     * the second stage is armed.
     */
    private static final int SENSOR_NOT_FOUND_TIMEOUT_MS = 10000;
    /**
     * Second stage, counted from the end of the first, so not-found is reported 110000 ms after
     * start.
     */
    private static final int SENSOR_NOT_FOUND_TIMEOUT_UPDATED_MS = 100000;
    /**
     * Emitting on it completes the connection chain through takeUntil; as a PublishSubject it only
     * affects chains already subscribed when it fires.
     */
    private final PublishSubject<Void> stopSignal = PublishSubject.create();
    private final CompositeSubscription connectionSubscriptions = new CompositeSubscription();
    private final CompositeSubscription timeoutSubscriptions = new CompositeSubscription();
    private SensorLauncherListener listener;

    /**
     * Runs the given action once the given timeout has elapsed.
     *
     * @param timeout specified delay in millisecond.
     */
    private void scheduleSensorNotFoundTimeout(long timeout, Action0 listener) {
        // The action runs on the Android main thread; a timer error is only logged.
        timeoutSubscriptions.add(rx.Completable.timer(timeout, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener,
                        e -> AppLog.logDebug(LOG_TAG,
                                "Error in scheduleSensorNotFoundTimeout" + e.getMessage())));
    }

    /**
     * Notifies a listener {@linkplain #listener} of the new request of dialog.
     *
     * @param dialogName a request name of dialog
     */
    private void notifyListener(boolean dismissDialogs, DialogName dialogName) {
        if (listener == null) {
            AppLog.logWarn(LOG_TAG, "The listener is null (not configured)");
        } else {
            listener.onDialogRequested(dismissDialogs, dialogName);
        }
    }

    private void unsubscribeTimeout() {
        // clear rather than unsubscribe, so the composite stays usable for later timers; after
        // stop's unsubscribe, any added timer is unsubscribed at once.
        timeoutSubscriptions.clear();
    }

    private boolean isConnectionUnsubscribed() {
        return connectionSubscriptions.isUnsubscribed();
    }

    /**
     * Stops searching sensors and notifies the registered listener to show dialog that no sensor
     * found.
     */
    private void onSensorNotFound() {
        notifyListener(true, DialogName.SENSOR_NOT_FOUND);
        // Also ends the connection chain, so a connection arriving after the timeout no longer
        // reports SENSOR_STARTED.
        stopSignal.onNext((Void) null);
    }

    /**
     * Starts to count down the timeout for searching sensor.
     * After which method {@linkplain #onSensorNotFound()} will be called
     */
    private void startSensorNotFoundCountdown() {
        scheduleSensorNotFoundTimeout(SENSOR_NOT_FOUND_TIMEOUT_UPDATED_MS, this::onSensorNotFound);
        notifyListener(false, DialogName.LOOKING_FOR_SENSOR_UPDATED);
    }

    @Override
    public void stop() {
        timeoutSubscriptions.unsubscribe();
        connectionSubscriptions.unsubscribe();
        listener = null;
    }

    @Override
    public void setListener(SensorLauncherListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(boolean shouldBePhantom, BleService service) {
        // Once stop has unsubscribed the connection composite, the launcher cannot be restarted.
        if (isConnectionUnsubscribed()) {
            throw new IllegalStateException(SensorLauncherImpl.class + " object has disposed");
        }

        if (!shouldBePhantom) {
            notifyListener(false, DialogName.LOOKING_FOR_SENSOR);
            scheduleSensorNotFoundTimeout(SENSOR_NOT_FOUND_TIMEOUT_MS,
                    this::startSensorNotFoundCountdown);
        }

        // switchMap drops the previous device's or session's stream whenever a new one is emitted,
        // so only the latest is watched; every CONNECTED event that passes the filter clears the
        // timers.
        connectionSubscriptions.add(
                service.getDeviceObservable()
                        .switchMap(GSTDevice::getServiceObservable)
                        .map(GstConnection::getSession)
                        .switchMap(GuardianGattService::observeConnectedState)
                        .filter(event -> event.getState() == SensorConnectedState.State.CONNECTED)
                        .takeUntil(stopSignal)
                        .subscribe(
                                event -> {
                                    unsubscribeTimeout();
                                    // In phantom mode the connection is still watched and the
                                    // timers are cleared, but no dialog is requested.
                                    if (!shouldBePhantom) {
                                        notifyListener(true, DialogName.SENSOR_STARTED);
                                    }
                                },
                                e -> AppLog.logDebug(LOG_TAG,
                                        "error in SensorConnectedStateIndication: "
                                                + e.getMessage())));
    }

    @Override
    public void cancelSearch() {
        // Signals first to end the connection chain, then drops any pending timer; the connection
        // composite stays live, so start can run again.
        stopSignal.onNext((Void) null);
        unsubscribeTimeout();
    }
}
