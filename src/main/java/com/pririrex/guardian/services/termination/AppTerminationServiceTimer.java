/*
 * Keeps one delayed check for the lost sensor signal alert. When the delay elapses, it checks
 * again that the core services are down and that a last communication time exists. If so, and the
 * alert is neither dismissed nor enabled, it enables the alert, stores its trigger time, notifies
 * listeners and history, and pushes a lost-sensor status into the sensor store. It then cancels
 * the termination job and signals completion so a bound client can unbind.
 */
package com.pririrex.guardian.services.termination;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import app.alert.sound.AlertRepeatScheduler;
import app.data.BleStorage;
import app.rx.SubscriptionUtil;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.AlertManager;
import com.pririrex.guardian.services.alert.reactor.AlertHistoryReactor;
import com.pririrex.guardian.services.alert.reactor.AlertState;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageType;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;

/**
 * Bound service that raises the lost sensor signal alert after a delay when the core services
 * are not running.
 */
public class AppTerminationServiceTimer extends Service {

    private final IBinder binder = new TimerBinder();
    /**
     * A PublishSubject does not replay, so a client must subscribe before calling
     * scheduleTermination.
     */
    private final PublishSubject<Void> stopSubject = PublishSubject.create();

    public Observable<Void> completion() {
        return stopSubject;
    }

    private Subscription timerSubscription;
    /**
     * Set by injection in onCreate; alertBuilder alone among these is built locally.
     */
    BleStorage settings;
    TerminationCanceller terminationCanceller;
    AlertRepeatScheduler alertRecorder;
    AlertState alertBuilder;
    PowerManager powerManager;
    AlertHistoryReactor alertHistory;
    SensorStore sensorStatus;
    AlertManager alertFactory;
    TimeSource clock;

    /** Interface for clients that bind. */
    public class TimerBinder extends Binder {
        public AppTerminationServiceTimer getService() {
            return AppTerminationServiceTimer.this;
        }
    }

    private PowerManager.WakeLock wakeLock; //Used to prevent CPU sleep so our timed alert is triggered

    /**
     * @param delay The scheduling delay in milliseconds
     */
    public void scheduleTermination(long delay) {
        // Only one countdown exists: calling with 60000, then 20 seconds later with 10000, fires
        // once, 10 seconds after the second call.
        SubscriptionUtil.unsubscribeIfPresent(timerSubscription);

        timerSubscription = Observable.just(AlertType.LOST_SENSOR_SIGNAL)
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribe(alertType -> {
                            if (!ServiceManager.areCoreServicesRunning(this)
                                    && settings.getLastCommunicationFromGst() != null) {

                                AbstractAlert alert = alertFactory.getAlertByType(alertType);
                                // Settings are loaded before the dismissed and enabled flags are
                                // read; the callback is a no-op.
                                alertFactory.applySettings(alert, (alertType1, aLong) -> {/*no-op*/});

                                // A dismissed or already enabled alert is left as is, so it is not
                                // raised twice.
                                if (!alert.isDismissed() && !alert.isEnabled()) {
                                    //Record the alert we are kicking off
                                    TimeStamp triggerTime = clock.currentTimeStamp();
                                    // One timestamp serves as both the window and the stored
                                    // trigger time, so the two agree.
                                    alert.setWindow(triggerTime);
                                    alert.setEnabled(true);
                                    alertFactory.getSettingsProvider().setActive(
                                            alert.getAlertType(), true);
                                    alertFactory.getSettingsProvider().setTriggerTime(alert.getAlertType(), triggerTime);
                                    alertRecorder.notifyListeners(alertType);
                                    alertHistory.onAlertTriggered(alert);
                                    // The AlertState built in onCreate is refreshed from the
                                    // sensor store, given the lost-sensor message, then written
                                    // back.
                                    alertBuilder.updateFromSensor(sensorStatus);
                                    alertBuilder.addStatusMessage(StatusMessageType.LOST_SENSOR_MESSAGE);
                                    sensorStatus.setAlert(alertBuilder);
                                }
                                // Runs whenever the checks pass, even if the alert was not raised
                                // anew.
                                terminationCanceller.cancel(getApplicationContext());
                            }
                            // Signalled whether or not the checks passed, so the client can
                            // unbind; the error handler only logs.
                            stopSubject.onNext((Void) null);
                            stopSubject.onCompleted();
                        },
                        t -> AppLog.logError("AppTermination", "Error in AppTerminationServiceTimer: " + t.getMessage()));

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);

        alertBuilder = new AlertState();

        // Needs the injected powerManager; it is acquired without a timeout, so it stays held
        // until onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AppTerminationServiceTimer::WAKELOCK");
        wakeLock.acquire();
    }

    @Override
    public void onDestroy() {
        // Dropping the pending delay first keeps the alert from firing after the service is gone.
        SubscriptionUtil.unsubscribeIfPresent(timerSubscription);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        super.onDestroy();
    }
}
