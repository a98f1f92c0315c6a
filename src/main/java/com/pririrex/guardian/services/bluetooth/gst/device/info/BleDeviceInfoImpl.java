/*
 * Turns three GATT characteristic reads on one RxBleConnection into string observables. Each
 * public method picks a characteristic UUID and a key, and readString reads it through
 * readCharacteristic on the given scheduler and decodes the bytes as UTF-8.
 */
package com.pririrex.guardian.services.bluetooth.gst.device.info;

import com.pririrex.guardian.services.bluetooth.api.GattServiceBase;
import com.polidea.rxandroidble.RxBleConnection;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import rx.Observable;
import rx.Scheduler;

/**
 * Reads the device name (GAP) and the serial number and firmware revision (Device Information
 * service) from the connected transmitter; each subscription reads again.
 */
public class BleDeviceInfoImpl extends GattServiceBase implements BleDeviceInfo {
    /**
     * Standard 16-bit characteristic numbers expanded with the Bluetooth base UUID.
     */
    private static final UUID DEVICE_NAME_UUID = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    private static final UUID SERIAL_NUMBER_UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    private static final UUID FIRMWARE_REVISION_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    private final RxBleConnection connection;
    private final Scheduler scheduler;

    public BleDeviceInfoImpl(RxBleConnection connection, Scheduler scheduler) {
        this.connection = connection;
        this.scheduler = scheduler;
    }

    /**
     * Decodes the whole raw value as UTF-8, so a trailing zero byte would stay in the string.
     */
    private Observable<String> readString(UUID uuid, String key) {
        return readCharacteristic(connection, scheduler, uuid, key)
                .map(value -> new String(value, StandardCharsets.UTF_8));
    }

    @Override
    public Observable<String> observeName() {
        return readString(DEVICE_NAME_UUID, "DEVICE_NAME");
    }

    @Override
    public Observable<String> observeMacAddress() {
        // The value returned is the transmitter's Serial Number String characteristic.
        return readString(SERIAL_NUMBER_UUID, "SERIAL_NUMBER");
    }

    @Override
    public Observable<String> observeFirmwareVersion() {
        return readString(FIRMWARE_REVISION_UUID, "FIRMWARE_REVISION");
    }
}
