/*
 * Declares the alert service's operations: adding and removing alert reactors, taking device
 * events, starting and stopping monitoring, and acting on alerts by pausing, silencing,
 * dismissing, snoozing and counting.
 */
package com.pririrex.guardian.services.alert;

import android.os.Bundle;

import com.pririrex.guardian.services.alert.reactor.AlertReactor;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.ui.activities.alert.other.SnoozePayload;

import rx.Subscription;

public interface AlertServiceApi {
    /**
     * Varargs, so several reactors can be added or removed in one call.
     */
    void addAlerts(AlertReactor... alertReactors);
    void removeAlerts(AlertReactor... alertReactors);

    void onDeviceEvent(GstConnection event);
    void onDeviceConnected(GSTDevice event);

    Subscription observeAlertState();

    Subscription observeAlertEvents();

    void startMonitoring();
    /**
     * Returns a Subscription, unlike startMonitoring, which returns nothing.
     */
    Subscription stopMonitoring();
    void pauseAlerts();
    void silenceAlerts();
    Iterable<AbstractAlert> getActiveAlerts();
    void dismiss(int id);
    void dismissAll();

    void snooze(SnoozePayload payload);
    int countAlerts(AbstractAlert alert);
    /**
     * Restores a previously saved state.
     *
     * @param bundle that is used to persist the instance data
     */
    void restoreState(Bundle bundle);

    void reset();
}
