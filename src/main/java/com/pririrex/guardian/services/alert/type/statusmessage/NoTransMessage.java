/*
 * Shows a no-transmitter message in two cases: the stored device address is null or not among the
 * adapter's bonded devices, or a device delivered through onDevice is null or reports not bonded.
 * It clears once a delivered device reports bonded. Devices flow through the devices subject, and
 * each non-null one is expanded into its own bonded-state stream.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.data.BleStorage;

import com.pririrex.guardian.services.alert.type.DeviceAlertSource;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * NO_TRANS_MESSAGE: presented when the transmitter is not bonded
 */
public class NoTransMessage extends StatusMessageBase implements DeviceAlertSource {
    private final PublishSubject<GSTDevice> devices = PublishSubject.create();

    private final BluetoothAdapter bluetoothAdapter;
    private final BleStorage addressStore;

    public NoTransMessage(BluetoothAdapter bluetoothAdapter, BleStorage addressStore) {
        this.bluetoothAdapter = bluetoothAdapter;
        this.addressStore = addressStore;
        createObservables();
    }

    /**
     * Emits one event per false value and drops true values.
     */
    private static Observable<Void> whenFalse(Observable<Boolean> observable) {
        return observable
                .filter(b -> !b)
                .map(b -> (Void) null);
    }

    private static Observable<Void> whenTrue(Observable<Boolean> observable) {
        return observable
                .filter(BooleanReceiver.INSTANCE)
                .map(b -> (Void) null);
    }

    /**
     * A null address returns false, which the trigger treats as not bonded. Otherwise it checks
     * the bonded devices in turn and returns true on the first whose address string equals this
     * one exactly.
     */
    private boolean isBondedAddress(String address) {
        if (address == null) return false;

        for (BluetoothDevice bondedDevice : bluetoothAdapter.getBondedDevices()) {
            if (address.equals(bondedDevice.getAddress())) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected Observable<Void> createAutoClear() {
        return devices.flatMap(device -> {
            // A null device contributes nothing to the clear stream, whereas in the trigger it
            // raises the message.
            if (device == null) return Observable.empty();
            return whenTrue(device.observeBonded());
        }).first();
    }

    @Override
    protected Observable<Void> createTrigger() {
        return Observable.merge(
            Observable.just(addressStore.getBleDeviceMacAddress())
                .filter(address -> !isBondedAddress(address))
                .map(address -> (Void) null),
            devices.flatMap(device -> {
                // A null device raises the message at once by emitting a single null.
                if (device == null) return Observable.just(null);
                return whenFalse(device.observeBonded());
            })
        ).first();
    }

    @Override
    public StatusMessageType getMessageType() {
        return StatusMessageType.NO_TRANS_MESSAGE;
    }

    @Override
    public void onDevice(GSTDevice device) {
        devices.onNext(device);
    }
}
