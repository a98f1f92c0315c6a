/*
 * Drives alert and status-message state from the trigger and auto-clear Rx streams of the alerts
 * held by an AlertManager and the messages held by an AlertRegistry. observeAlertEvents and
 * observeAlertState bind those streams on the main thread: triggers go to activateAlert or
 * addStatusMessage, and clears go to deactivateAlert or removeStatusMessage. Each change is
 * mirrored to the manager's settings provider and announced to the registered AlertReactor
 * listeners. The sources are fed through onDeviceConnected and onDeviceEvent, and user actions
 * arrive through snooze, dismiss and restoreState. From construction on, every clock time stamp
 * reapplies the stored snooze settings.
 */
package com.pririrex.guardian.services.alert;

import android.os.Bundle;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.android.BatteryLevelMonitor;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.reactor.AlertReactor;
import com.pririrex.guardian.services.alert.type.AlertDismissalType;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.alert.type.AlertStreamSource;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.DeviceAlertSource;
import com.pririrex.guardian.services.alert.type.glucose.AbstractEventAlert;
import com.pririrex.guardian.services.alert.type.sensor.status.BaseSensorAlert;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageBase;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageType;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.ui.activities.alert.other.SnoozePayload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.joda.time.Duration;

import app.cache.store.SnoozeSetter;
import app.data.ApplicationStorage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Facilitates alert logic
 */
public class AlertsLogicImpl implements AlertServiceApi {

    /**
     * A callback that forEachListener applies to one listener at a time; each notify method wraps
     * its listener call in one.
     */
    private interface ListenerAction {
        void invoke(AlertReactor alertReactor);
    }

    private final AlertManager alertSource;
    /**
     * Keeps reactors in insertion order. As an ArrayList, a reactor added twice receives every
     * notification twice.
     */
    private final Collection<AlertReactor> listeners = new ArrayList<>();
    private final BatteryLevelMonitor deviceMonitor;
    private final AlertRegistry statusRegistry;
    /**
     * Read only through isTransmitterDisconnected.
     */
    private final ApplicationStorage transmitter;
    private final TimeSource clock;

    /**
     * Facilitates alerting logic.
     */
    public AlertsLogicImpl(ApplicationStorage bleDevice, BatteryLevelMonitor deviceMonitor, AlertManager alertSource, AlertRegistry statuses, TimeSource clock) {
        this.transmitter = bleDevice;

        this.deviceMonitor = deviceMonitor;
        this.alertSource = alertSource;
        this.statusRegistry = statuses;
        this.clock = clock;

        // Until addAlerts registers reactors, any snooze applied by this clock subscription
        // reaches no listener.
        subscribeClockSync();
    }

    /**
     * Linear search that returns the first alert whose type matches. When none matches it throws a
     * RuntimeException instead of returning null.
     */
    private AbstractAlert findAlert(final AlertType type) {
        for (AbstractAlert abstractAlert : alertSource.getAlerts()) {
            if (abstractAlert.getAlertType() == type) {
                return abstractAlert;
            }
        }
        throw new RuntimeException("No such alert for type: " + type.name());
    }

    /**
     * Subscribes the trigger stream to the activation action and the auto-clear stream to the
     * clear action, both delivered on the Android main thread. An error is only logged, and in
     * RxJava it also ends that stream, so the source is no longer followed until it is bound
     * again. Unsubscribing the returned composite drops both streams.
     */
    private Subscription bindConnectionAlert(final AlertStreamSource alertStreamSource, Action1<Void> connectionBasedActivation, Action1<Void> connectionBasedClear) {
        CompositeSubscription subscription = new CompositeSubscription();

        subscription.add(alertStreamSource.getTriggerObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectionBasedActivation, new Action1<Throwable>() {
                    public void call(Throwable e) {
                        AppLog.logDebug("AlertsLogicImpl", "error in connectionBasedActivation: " + e.getMessage());
                    }
                })
        );

        subscription.add(alertStreamSource.getAutoClearObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectionBasedClear, new Action1<Throwable>() {
                    public void call(Throwable e) {
                        AppLog.logDebug("AlertsLogicImpl", "error in connectionBasedClear: " + e.getMessage());
                    }
                })
        );

        return subscription;
    }

    /**
     * Same binding as bindConnectionAlert, for device-driven sources; only the log texts differ.
     */
    private Subscription bindDeviceAlert(final DeviceAlertSource alert, Action1<Void> addStatusMessage, Action1<Void> removeStatusMessage) {
        CompositeSubscription subscription = new CompositeSubscription();

        subscription.add(alert.getTriggerObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(addStatusMessage, new Action1<Throwable>() {
                    public void call(Throwable e) {
                        AppLog.logDebug("AlertsLogicImpl", "error in deviceBasedActivation: " + e.getMessage());
                    }
                })
        );

        subscription.add(alert.getAutoClearObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(removeStatusMessage, new Action1<Throwable>() {
                    public void call(Throwable e) {
                        AppLog.logDebug("AlertsLogicImpl", "error in deviceBasedClear: " + e.getMessage());
                    }
                })
        );

        return subscription;
    }

    /**
     * Iterates the live list. A reactor must not add or remove listeners from inside a callback,
     * or the ArrayList iterator throws ConcurrentModificationException.
     */
    private void forEachListener(ListenerAction action) {
        for (Iterator<AlertReactor> iterator = listeners.iterator(); iterator.hasNext();) {
            action.invoke(iterator.next());
        }
    }

    /**
     * Called when stored settings are reapplied. The type must map to an AbstractEventAlert or the
     * cast throws. Only the suppressed flag changes, not enabled, dismissed or persisted state,
     * unlike snooze(SnoozePayload); listeners then get onAlertSnoozed with the stored duration.
     */
    private void snoozeAlert(AlertType alertType, Duration duration) {
        AbstractEventAlert alert = (AbstractEventAlert) findAlert(alertType);
        SnoozePayload data = new SnoozePayload(alertType, duration);
        alert.setSuppressed(true);
        notifySnoozed(data, alert);
    }

    /**
     * Calls onAlertDismissed on every listener; dismiss(int) calls this after resetting the snooze
     * state.
     */
    private void notifyActivated(final AbstractEventAlert alert) {
        forEachListener(new ListenerAction() {
            public void invoke(AlertReactor alertReactor) {
                alertReactor.onAlertDismissed(alert);
            }
        });
    }

    /**
     * The message is added to the shared set before listeners are told, so a listener that reads
     * the set already sees it. Listeners are notified even if the message was already present.
     */
    private void addStatusMessage(final StatusMessageBase statusMessage) {
        statusRegistry.getStatusMessages().add(statusMessage);
        notifyStatusAdded(statusMessage);
    }

    private void notifySnoozed(final SnoozePayload data, final AbstractEventAlert alert) {
        forEachListener(new ListenerAction() {
            public void invoke(AlertReactor alertReactor) {
                alertReactor.onAlertSnoozed(alert, data.getDuration());
            }
        });
    }

    /**
     * Passes the restored bundle to each listener's onSensorConnected.
     */
    private void notifyDismissed(final Bundle intentExtras) {
        forEachListener(new ListenerAction() {
            public void invoke(AlertReactor alertReactor) {
                alertReactor.onSensorConnected(intentExtras);
            }
        });
    };

    /**
     * Does nothing unless the alert is enabled, so repeated clears are harmless. Otherwise it
     * disables the alert in memory and in the settings provider, and announces onAlertAutoCleared
     * only if the alert was not dismissed. It then resets the dismissed flag for every alert
     * except a BaseSensorAlert, whose dismissed state carries into its next activation.
     */
    private void deactivateAlert(final AbstractAlert alert) {
        if (alert.isEnabled()) {
            alert.setEnabled(false);
            alertSource.getSettingsProvider().setActive(alert.getAlertType(), false);
            if (!alert.isDismissed()) {
                forEachListener(new ListenerAction() {
                    public void invoke(AlertReactor alertReactor) {
                        alertReactor.onAlertAutoCleared(alert);
                    }
                });
            }

            if (!(alert instanceof BaseSensorAlert)) {
                // Reset the dismissed flag; alert is no longer dismissed
                alert.setDismissed(false);
                alertSource.getSettingsProvider().setDismissed(alert.getAlertType(), false);
            }
        }
    }

    private void updateAlertState(final AbstractEventAlert alert) {
        // Clear previous activation
        if (alert.isDismissed() == false && alert.isSuppressed() == false) {
            notifyAlertCleared(alert);
        }

        // Runs for a new alert (disabled, not dismissed) or for a dismissed alert that is not
        // snoozed. After snooze() an alert is disabled and dismissed, so nothing happens to it
        // here. An alert that snoozeAlert only marked suppressed is disabled and not dismissed, so
        // it is enabled here and then marked dismissed, with no trigger notice.
        if (!alert.isEnabled() && !alert.isDismissed() || alert.isEnabled() && alert.isDismissed() && alert.isSuppressed() == false) {
            // Trigger time and window are set only on the first activation. Re-showing a dismissed
            // alert that is still enabled keeps its original time.
            if (!alert.isEnabled()) {
                TimeStamp timeNowStamp = clock.currentTimeStamp();
                alert.setEnabled(true);
                alertSource.getSettingsProvider().setActive(alert.getAlertType(), true);
                alertSource.getSettingsProvider().setTriggerTime(alert.getAlertType(), timeNowStamp);

                alert.setWindow(timeNowStamp);
            }
            if (alert.isSuppressed()) {
                alert.setDismissed(true);
                alertSource.getSettingsProvider().setDismissed(alert.getAlertType(), true);
            } else {
                alert.setDismissed(false);
                alertSource.getSettingsProvider().setDismissed(alert.getAlertType(), false);
                notifyAlertTriggered(alert);
            }
        }
    }

    /**
     * Listeners get onStatusMessageCleared even when the message was not in the set.
     */
    private void removeStatusMessage(final StatusMessageBase statusMessage) {
        statusRegistry.getStatusMessages().remove(statusMessage);
        notifyStatusCleared(statusMessage);
    }

    private void notifyAlertCleared(final AbstractAlert alert) {
        forEachListener(new ListenerAction() {
            public void invoke(AlertReactor alertReactor) {
                alertReactor.onAlertCleared(alert);
            }
        });
    }

    private void notifyStatusAdded(final StatusMessageBase statusMessage) {
        forEachListener(new ListenerAction() {
            public void invoke(AlertReactor alertReactor) {
                alertReactor.onStatusMessage(statusMessage);
            }
        });
    }

    private void notifyAlertTriggered(final AbstractAlert alert) {
        forEachListener(new ListenerAction() {
            public void invoke(AlertReactor alertReactor) {
                alertReactor.onAlertTriggered(alert);
            }
        });
    }

    private void notifyStatusCleared(final StatusMessageBase statusMessage) {
        forEachListener(new ListenerAction() {
            public void invoke(AlertReactor alertReactor) {
                alertReactor.onStatusMessageCleared(statusMessage);
            }
        });
    }

    /**
     * Marks the alert dismissed only if it is enabled, but always tells listeners, passing the
     * clear method its alert type defines for interactive clearing.
     */
    private void clearInteractively(final AbstractAlert alert) {
        if (alert.isEnabled()) {
            alert.setDismissed(true);
            alertSource.getSettingsProvider().setDismissed(alert.getAlertType(), true);
        }

        forEachListener(new ListenerAction() {
            public void invoke(AlertReactor asset) {
                asset.onAlertAction(alert, alert.getAlertType().getClearMethodForInteractiveClearing());
            }
        });
    }

    /**
     * When isTransmitterDisconnected is true, event alerts go through updateAlertState and all
     * others through activateStandardAlert. Otherwise only TRANSMITTER_CONNECTED is handled: it is
     * enabled, stamped and windowed, with no listener notice and no change to its dismissed flag.
     * Every other trigger is ignored in that case.
     */
    private void activateAlert(final AbstractAlert alert) {
        if (isTransmitterDisconnected()) {
            if (alert instanceof AbstractEventAlert) {
                updateAlertState((AbstractEventAlert) alert);
            } else {
                activateStandardAlert(alert);
            }
        } else if (alert.getAlertType() == AlertType.TRANSMITTER_CONNECTED) {
            TimeStamp timeStamp = clock.currentTimeStamp();

            alert.setEnabled(true);
            alertSource.getSettingsProvider().setTriggerTime(alert.getAlertType(), timeStamp);
            alertSource.getSettingsProvider().setActive(alert.getAlertType(), true);

            alert.setWindow(timeStamp);
        }
    }

    private void activateStandardAlert(final AbstractAlert alert) {
        // Resetting CALIBRATE_REMINDER to not dismissed and disabled makes each of its triggers
        // run the full activation below and notify again, even while it is already showing.
        if (alert.getAlertType() == AlertType.CALIBRATE_REMINDER) {
            alert.setDismissed(false);
            alert.setEnabled(false);
        }

        // Example: an enabled alert that is not dismissed and triggers again gets onAlertCleared
        // here and nothing more, because the next check needs it to be disabled.
        if (!alert.isDismissed()) {
            notifyAlertCleared(alert);
        }

        if (!alert.isDismissed() && !alert.isEnabled()) {
            TimeStamp timeNowStamp = clock.currentTimeStamp();
            alert.setEnabled(true);
            alertSource.getSettingsProvider().setActive(alert.getAlertType(), true);
            alertSource.getSettingsProvider().setTriggerTime(alert.getAlertType(), timeNowStamp);

            alert.setWindow(timeNowStamp);
            notifyAlertTriggered(alert);
        }
    }

    private boolean isTransmitterDisconnected() {
        // True whenever the storage's startup view is not enabled.
        return transmitter.isStartupViewEnabled() == false;
    }

    /**
     * On each clock time stamp the manager reapplies stored settings, and snooze durations are
     * routed to snoozeAlert. No observeOn is applied, so this runs on whatever thread the clock
     * emits on. An error is logged and ends the subscription.
     */
    private Subscription subscribeClockSync() {
        return clock.observeTimeStamps()
                .subscribe(new Action1<TimeStamp>() {
                    public void call(TimeStamp timeStamp) {
                        alertSource.applyAllSettings(new SnoozeSetter() {
                            public void setSnoozeDuration(AlertType alertType, Duration duration) {
                                AlertsLogicImpl.this.snoozeAlert(alertType, duration);
                            };
                        });

                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable e) {
                        AppLog.logDebug("AlertsLogicImpl", "error in clock syncs: " + e.getMessage());
                    }
                })
                ;
    }


    /**
     * Returns the zero-based position of the given alert among the managed alerts
     * @return zero-based position, or -1 if the alert is not found
     */
    @Override
    public int countAlerts(AbstractAlert glucoseAlert) {
        // Compares with equals and returns the first match, so with duplicates the lowest index
        // wins; for example, alerts [A, B, C] with B gives 1.
        for (int i=0; i<alertSource.getAlerts().length; i++) {
            if (alertSource.getAlerts()[i].equals(glucoseAlert))
                return i;
        }
        return -1;
    }

    @Override
    public void dismissAll() {
        // PDD_LOW_BATTERY and TRANSMITTER_CONNECTED keep their state. Every other alert is
        // deactivated and then marked not dismissed, including a BaseSensorAlert, which
        // deactivateAlert alone would leave dismissed.
        for (AbstractAlert ga : alertSource.getAlerts()) {
            if (ga.getAlertType().equals(AlertType.PDD_LOW_BATTERY) || ga.getAlertType().equals(AlertType.TRANSMITTER_CONNECTED)) {
                continue;
            }
            deactivateAlert(ga);
            // Reset the dismissed flag; alert is no longer dismissed
            ga.setDismissed(false);
            alertSource.getSettingsProvider().setDismissed(ga.getAlertType(), false);
        }

        // Listeners get a single onReset after all alerts are handled.
        forEachListener(new ListenerAction() {
            public void invoke(AlertReactor asset) {
                asset.onReset();
            }
        });
    }

    /** Records the clear time of the alert at the given position and, for event alerts, resets its snooze state */
    @Override
    public void dismiss(int activeAlertPosition){
        // An index outside the alert array, such as the -1 default sent by UnSnoozeReceiver, is
        // ignored.
        AbstractAlert[] alerts = alertSource.getAlerts();
        if (activeAlertPosition >= 0 && activeAlertPosition < alerts.length) {
            AbstractAlert a = alerts[activeAlertPosition];
            // The end time is set for every alert type. Only event alerts also get their stored
            // snooze duration zeroed, their snooze trigger time set to null and their flags reset;
            // the enabled flag is left as it is.
            a.setEndTime(clock.currentTimeStamp());

            if (a instanceof AbstractEventAlert) {
                alertSource.getSettingsProvider().setSnoozeDuration(a.getAlertType(), Duration.ZERO);
                alertSource.getSettingsProvider().setSnoozeTriggerTime(a.getAlertType(), null);
                alertSource.getSettingsProvider().setDismissed(a.getAlertType(), false);

                AbstractEventAlert alert = (AbstractEventAlert) a;
                alert.setSuppressed(false);
                alert.setDismissed(false);
                notifyActivated(alert);
            }
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        // The bundle must hold an AlertType name under ALERT_TYPE, or valueOf throws. It must also
        // hold an AlertDismissalType ordinal under alertDismissedBy: a missing int reads as 0, the
        // first constant, and an ordinal out of range throws.
        AbstractAlert alert = findAlert(AlertType.valueOf(bundle.getString("ALERT_TYPE")));
        AlertDismissalType alertDismissedBy = AlertDismissalType.values()[bundle.getInt("alertDismissedBy")];

        if (alert != null) {
            // For TRANSMITTER_CONNECTED, the sensor-connect status message is removed and the
            // bundle forwarded before the dismissal is applied.
            if (alert.getAlertType() == AlertType.TRANSMITTER_CONNECTED) {
                removeStatusMessage(statusRegistry.getTransmitterAlert());
                notifyDismissed(bundle);
            }

            // USER clears the alert interactively; OTHER only marks TRANSMITTER_CONNECTED
            // dismissed; any other dismissal type changes nothing.
            switch (alertDismissedBy){
                case USER:
                    clearInteractively(alert);
                    break;

                case OTHER:
                    if (alert.getAlertType() == AlertType.TRANSMITTER_CONNECTED) {
                        alert.setDismissed(true);
                        alertSource.getSettingsProvider().setDismissed(alert.getAlertType(), true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDeviceConnected(GSTDevice device) {
        // Feeds the device to every alert and status message that is a DeviceAlertSource. Their
        // trigger and clear streams then reach the handlers bound by observeAlertEvents.
        for (AbstractAlert abstractAlert : alertSource.getAlerts()) {
            if (abstractAlert instanceof DeviceAlertSource) {
                ((DeviceAlertSource) abstractAlert).onDevice(device);
            }
        }

        for (StatusMessageBase status : statusRegistry.getStatusMessageArray()) {
            if (status instanceof DeviceAlertSource) {
                ((DeviceAlertSource) status).onDevice(device);
            }
        }
    }

    @Override
    public void onDeviceEvent(GstConnection event) {
        // Same as onDeviceConnected, but for AlertStreamSource, whose streams are bound by
        // observeAlertState.
        for (AbstractAlert abstractAlert : alertSource.getAlerts()) {
            if (abstractAlert instanceof AlertStreamSource) {
                ((AlertStreamSource) abstractAlert).onEvent(event);
            }
        }

        for (StatusMessageBase status : statusRegistry.getStatusMessageArray()) {
            if (status instanceof AlertStreamSource) {
                ((AlertStreamSource) status).onEvent(event);
            }
        }
    }

    @Override
    public void snooze(SnoozePayload snoozePayload) {
        // The type must map to an AbstractEventAlert. The in-memory flags are set and listeners
        // are told before the settings provider is written, so a listener that reads stored state
        // during onAlertSnoozed still sees the old values. The current time becomes the snooze
        // trigger time.
        AbstractEventAlert alert = (AbstractEventAlert) findAlert(snoozePayload.getAlertType());
        alert.setEnabled(false);
        alert.setDismissed(true);
        alert.setSuppressed(true);

        notifySnoozed(snoozePayload, alert);

        alertSource.getSettingsProvider().setActive(snoozePayload.getAlertType(), false);
        alertSource.getSettingsProvider().setDismissed(snoozePayload.getAlertType(), true);
        alertSource.getSettingsProvider().setSnoozeDuration(snoozePayload.getAlertType(), snoozePayload.getDuration());
        alertSource.getSettingsProvider().setSnoozeTriggerTime(snoozePayload.getAlertType(), clock.currentTimeStamp());
    }

    @Override
    public void addAlerts(AlertReactor... listener) {
        // New reactors are added first, so when stored settings are reapplied right away, any
        // stored snooze is announced to them, and again to reactors already registered.
        Collections.addAll(listeners, listener);
        alertSource.applyAllSettings(new SnoozeSetter() {
            public void setSnoozeDuration(AlertType alertType, Duration duration) {
                AlertsLogicImpl.this.snoozeAlert(alertType, duration);
            };
        });
    }

    @Override
    public void startMonitoring() {
    }

    @Override
    public void removeAlerts(AlertReactor... listeners) {
        // Removes one occurrence per argument; reactors that are not registered are ignored.
        for (AlertReactor alertReactor : listeners) {
            this.listeners.remove(alertReactor);
        }
    }

    @Override
    public Iterable<AbstractAlert> getActiveAlerts() {
        // Sorts a copy, so the manager's collection is not changed; the order is ascending by the
        // alert type's getOrder value.
        ArrayList<AbstractAlert> alertsInUse = new ArrayList<AbstractAlert>(alertSource.getAlertsInUse());

        Collections.sort(alertsInUse, new Comparator<AbstractAlert>() {
            public int compare(AbstractAlert lhs, AbstractAlert rhs) {
                return lhs.getAlertType().getOrder() < rhs.getAlertType().getOrder() ? -1 : 1;
            }
        });

        return alertsInUse;
    }

    @Override
    public Subscription observeAlertEvents() {
        // Binds each DeviceAlertSource alert to activateAlert and deactivateAlert, and each
        // DeviceAlertSource status message to addStatusMessage and removeStatusMessage. Calling
        // this twice without unsubscribing binds everything twice; unsubscribing the returned
        // composite unbinds everything.
        CompositeSubscription alarmClock = new CompositeSubscription();

        for (final AbstractAlert alert : alertSource.getAlerts()) {
            if (alert instanceof DeviceAlertSource) {
                alarmClock.add(bindDeviceAlert((DeviceAlertSource) alert, new Action1<Void>() {
                    public void call(Void aVoid) {
                        activateAlert(alert);
                    }
                }, new Action1<Void>() {
                    public void call(Void aVoid) {
                        deactivateAlert(alert);
                    }
                }));
            }
        }

        for (final StatusMessageBase status : statusRegistry.getStatusMessageArray()) {
            if (status instanceof DeviceAlertSource) {
                alarmClock.add(bindDeviceAlert((DeviceAlertSource) status, new Action1<Void>() {
                        public void call(Void aVoid) {
                            addStatusMessage(status);
                        }
                    }, new Action1<Void>() {
                        public void call(Void aVoid) {
                            removeStatusMessage(status);
                        }
                    }));
            }
        }


        return alarmClock;
    }

    @Override
    public Subscription stopMonitoring() {
        // Binds only the Bluetooth-off message's trigger and clear streams, to adding and removing
        // that message. Unlike the bind helpers there is no observeOn, so the handlers run on
        // whatever thread the streams emit on.
        return new CompositeSubscription(statusRegistry.getBluetoothOffAlert().getTriggerObservable()
                .subscribe(new Action1<Void>() {
                    public void call(Void item) {
                        addStatusMessage(statusRegistry.getBluetoothOffAlert());
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable e) {
                        AppLog.logDebug("AlertsLogicImpl", "error in activateBluetoothOffAlert: " + e.getMessage());
                    }
                }),

        statusRegistry.getBluetoothOffAlert().getAutoClearObservable()
                .subscribe(new Action1<Void>() {
                    public void call(Void aVoid) {
                        removeStatusMessage(statusRegistry.getBluetoothOffAlert());
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable e) {
                        AppLog.logDebug("AlertsLogicImpl", "error in clearBluetoothOffAlert: " + e.getMessage());
                    }
                }));
    }

    @Override
    public void pauseAlerts() {

        // The manager's snooze alert is bound to activateAlert and deactivateAlert before the
        // battery monitor is attached, so events produced once the monitor is attached already
        // have handlers.
        alertSource.getSnoozeAlert().getTriggerObservable()
                .subscribe(new Action1<Void>() {
                    public void call(Void aVoid) {
                        activateAlert(alertSource.getSnoozeAlert());
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable e) {
                        AppLog.logDebug("AlertsLogicImpl", "error in PDDLowActivation: " + e.getMessage());
                    }
                })
        ;

        alertSource.getSnoozeAlert().getAutoClearObservable()
                .subscribe(new Action1<Void>() {
                    public void call(Void aVoid) {
                        deactivateAlert(alertSource.getSnoozeAlert());
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable e) {
                        AppLog.logDebug("AlertsLogicImpl", "error in PDDLowClear: " + e.getMessage());
                    }
                })
        ;

        alertSource.getSnoozeAlert().onBatteryLevel(deviceMonitor);
    }

    @Override
    public Subscription observeAlertState() {
        // Same pattern as observeAlertEvents, but for AlertStreamSource alerts and messages,
        // through bindConnectionAlert.
        CompositeSubscription alarmClock = new CompositeSubscription();

        for (final AbstractAlert alert : alertSource.getAlerts()) {
            if (alert instanceof AlertStreamSource) {
                alarmClock.add(bindConnectionAlert((AlertStreamSource) alert, new Action1<Void>() {
                    public void call(Void aVoid) {
                        activateAlert(alert);
                    }
                }, new Action1<Void>() {
                    public void call(Void aVoid) {
                        deactivateAlert(alert);
                    }
                }));
            }
        }

        for (final StatusMessageBase status : statusRegistry.getStatusMessageArray()) {
            if (status instanceof AlertStreamSource) {
                alarmClock.add(bindConnectionAlert((AlertStreamSource) status, new Action1<Void>() {
                        public void call(Void aVoid) {
                            addStatusMessage(status);
                        }
                    }, new Action1<Void>() {
                        public void call(Void aVoid) {
                            removeStatusMessage(status);
                        }
                    }));
            }
        }

        return alarmClock;
    }

    @Override
    public void silenceAlerts() {

    }

    @Override
    public void reset() {
        // Unlike dismissAll, no alert type is skipped and no onReset is sent. Every status message
        // except UPDATING_MSG is removed, and each removal is announced even if the message was
        // not showing.
        for (AbstractAlert alert : alertSource.getAlerts()) {
            deactivateAlert(alert);
            // Reset the dismissed flag; alert is no longer dismissed
            alert.setDismissed(false);

            alertSource.getSettingsProvider().setDismissed(alert.getAlertType(), false);
        }

        for (StatusMessageBase status : statusRegistry.getStatusMessageArray()) {
            if (status.getMessageType() != StatusMessageType.UPDATING_MSG) {
                removeStatusMessage(status);
            }
        }
    }
}
