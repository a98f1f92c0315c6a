/*
 * Builds every status message the app can show, wiring each one to the alert, Bluetooth adapter,
 * storage or calibration service it depends on. It keeps the messages in two forms: a fixed array
 * of all nineteen, and a set that starts empty and that other code fills with the messages
 * currently shown. AlertsLogicImpl walks the array to forward device events and bind trigger and
 * clear streams, and it adds to or removes from the set through getStatusMessages. The
 * AlertManager's alert getters must be usable during construction, because several messages are
 * built around the alerts they return.
 */
package com.pririrex.guardian.services.alert;

import android.bluetooth.BluetoothAdapter;

import app.data.BleStorage;

import com.pririrex.guardian.common.android.BluetoothStatusMonitor;
import com.pririrex.guardian.services.alert.type.statusmessage.MinSgStatusMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.SensorConnectStatusMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.CheckConnectionStatusMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.SensorErrorStatusMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.SensorExpiredStatusMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.ShowValueStatusMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.SensorSearchStatusMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageBase;
import com.pririrex.guardian.services.alert.type.statusmessage.TransErrorMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.NoTransMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.UpdatingMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.WarmUpMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.NoBleMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.CalNowMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.CalPendMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.CalWaitMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.ChangeSensorMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.DeadBattStatusMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.LostSensorMessage;
import com.pririrex.guardian.services.alert.type.statusmessage.MaxSgMessage;
import com.pririrex.guardian.ui.activities.settings.CalibrationService;

import java.util.HashSet;
import java.util.Set;

import rx.schedulers.Schedulers;

/**
 * Simple container to group all status message objects which are loaded at runtime.
 */
public class AlertRegistry {

    private final NoBleMessage noBleMessage;
    private final NoTransMessage noTransMessage;
    private final SensorConnectStatusMessage sensorConnectMessage;
    private final DeadBattStatusMessage deadBattMessage;
    private final CheckConnectionStatusMessage checkConnectionMessage;
    private final LostSensorMessage lostSensorMessage;
    private final SensorSearchStatusMessage sensorSearchMessage;
    private final SensorExpiredStatusMessage sensorExpiredMessage;
    private final ChangeSensorMessage changeSensorMessage;
    private final SensorErrorStatusMessage sensorErrorMessage;
    private final CalNowMessage calNowMessage;
    private final CalWaitMessage calWaitMessage;
    private final CalPendMessage calPendMessage;
    private final WarmUpMessage warmUpMessage;
    private final MinSgStatusMessage minSgMessage;
    private final MaxSgMessage maxSgMessage;
    private final UpdatingMessage updatingMessage;
    private final TransErrorMessage transErrorMessage;
    private final ShowValueStatusMessage showValueMessage;

    /**
     * Starts empty and is not filled here. As a HashSet, adding a message that is already present
     * has no effect, and its iteration order is not the array's order.
     */
    private final Set<StatusMessageBase> statusMessages = new HashSet<StatusMessageBase>();
    /**
     * Holds all messages in the order set by the constructor, which is the order callers use when
     * they iterate.
     */
    private final StatusMessageBase[] statusMessageArray;

    public AlertRegistry(
            AlertManager alertSource,
            BluetoothStatusMonitor bluetoothStatusMonitor,
            BleStorage dataSource,
            CalibrationService labService
    ) {

        // getDefaultAdapter() is called once for each message. On a device without Bluetooth it
        // returns null, and that null is passed on.
        noBleMessage = new NoBleMessage(BluetoothAdapter.getDefaultAdapter(), bluetoothStatusMonitor);
        noTransMessage = new NoTransMessage(BluetoothAdapter.getDefaultAdapter(), dataSource);
        checkConnectionMessage = new CheckConnectionStatusMessage();
        sensorErrorMessage = new SensorErrorStatusMessage();
        warmUpMessage = new WarmUpMessage();
        minSgMessage = new MinSgStatusMessage();
        maxSgMessage = new MaxSgMessage();
        updatingMessage = new UpdatingMessage();
        transErrorMessage = new TransErrorMessage();
        // Receives RxJava's shared computation scheduler; it is the only message built with a
        // scheduler.
        showValueMessage = new ShowValueStatusMessage(Schedulers.computation());

        // connection statuses
        sensorConnectMessage = new SensorConnectStatusMessage(alertSource.getTimerAlert());
        deadBattMessage = new DeadBattStatusMessage(alertSource.getDeviceAlert());
        lostSensorMessage = new LostSensorMessage(alertSource.getUrgentLowAlert());
        sensorSearchMessage = new SensorSearchStatusMessage(dataSource);
        sensorExpiredMessage = new SensorExpiredStatusMessage(alertSource.getSensorAlert());
        changeSensorMessage = new ChangeSensorMessage(alertSource.getLowAlert());

        // actionable message statuses
        calNowMessage = new CalNowMessage(alertSource.getHighAlert());
        // The calibration messages share alerts: all three take the high alert. The wait and
        // pending messages also take the low alert, which the change-sensor message uses too.
        calWaitMessage = new CalWaitMessage(alertSource.getHighAlert(), alertSource.getLowAlert(), labService);
        calPendMessage = new CalPendMessage(alertSource.getHighAlert(), alertSource.getLowAlert(), labService);

        // This order decides the order of device forwarding, stream binding and removal in
        // AlertsLogicImpl.reset, so moving an entry changes which message is handled first.
        statusMessageArray = new StatusMessageBase[]{
                noBleMessage,
                noTransMessage,

                sensorConnectMessage,
                deadBattMessage,
                checkConnectionMessage,
                lostSensorMessage,
                sensorSearchMessage,
                sensorExpiredMessage,
                changeSensorMessage,
                sensorErrorMessage,
                calNowMessage,
                calWaitMessage,
                calPendMessage,
                warmUpMessage,
                minSgMessage,
                maxSgMessage,
                updatingMessage,

                transErrorMessage,
                showValueMessage
        };
    }

    /**
     * Returns the live set, not a copy, so whatever a caller adds or removes becomes the
     * registry's state.
     */
    public Set<StatusMessageBase> getStatusMessages() {
        return statusMessages;
    }

    /**
     * Shallow copy: a new array over the same message objects, so callers cannot reorder the
     * registry's entries but do share the messages.
     */
    public StatusMessageBase[] getStatusMessageArray() {
        return statusMessageArray.clone();
    }

    /**
     * AlertsLogicImpl binds this message separately, in stopMonitoring.
     */
    public NoBleMessage getBluetoothOffAlert() { return noBleMessage; }

    /**
     * AlertsLogicImpl removes this message when it restores a TRANSMITTER_CONNECTED alert.
     */
    public SensorConnectStatusMessage getTransmitterAlert() { return sensorConnectMessage; }

}
