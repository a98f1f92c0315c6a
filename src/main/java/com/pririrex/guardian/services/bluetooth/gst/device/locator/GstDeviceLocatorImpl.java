/*
 * Finds GST devices by scanning and by bonded MAC address. Each scan result is kept only if its
 * raw advertising payload lists GUARDIAN_SERVICE_UUID. Results are reduced to one per MAC address
 * and wrapped by the ScannedDevice factory. getDevice builds a GSTDevice only for MACs that the
 * RxBleClient reports as bonded.
 */
package com.pririrex.guardian.services.bluetooth.gst.device.locator;

import android.content.Context;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattServiceImpl;
import com.neovisionaries.bluetooth.ble.advertising.ADPayloadParser;
import com.neovisionaries.bluetooth.ble.advertising.UUIDs;
import com.polidea.rxandroidble.RxBleScanResult;
import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleDevice;

import java.util.UUID;

import lombok.val;
import rx.Observable;
import rx.schedulers.Schedulers;

public class GstDeviceLocatorImpl implements GstDeviceLocator {

    private final GSTDevice.Factory deviceFactory;
    private final RxBleClient bleClient;
    /**
     * Deferred, so nothing scans until a subscriber arrives, and each subscription runs its own
     * scan with its own duplicate filter.
     */
    private final Observable<ScannedDevice> devices;

    public GstDeviceLocatorImpl(
            Context context,
            GSTDevice.Factory deviceFactory,
            ScannedDevice.ScannedDeviceFactory scannedDeviceFactory) {

        this.deviceFactory = deviceFactory;
        // One RxBleClient per locator, used for both scanning and bonded-device lookup.
        this.bleClient = RxBleClient.create(context);
        this.devices = Observable.defer(() -> scanDevices(bleClient, scannedDeviceFactory));
    }

    /**
     * Determines whether a BLE device advertise the GST service.
     *
     * @param result the device's scan result
     * @return true if GST service is advertised
     */
    private static Boolean matchesGstService(RxBleScanResult result) {
        // Parses the advertising payload into AD structures. Only UUID-list structures are
        // checked, and the first UUID equal to the Guardian service UUID ends the search.
        val structures = ADPayloadParser
                .getInstance()
                .parse(result.getScanRecord());

        for (val structure : structures) {
            if (structure instanceof UUIDs) {
                for (UUID advertised : ((UUIDs) structure).getUUIDs()) {
                    if (advertised.equals(GuardianGattServiceImpl.GUARDIAN_SERVICE_UUID)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Scans for devices that advertise the GST service UUID, each device once.
     */
    private static Observable<ScannedDevice> scanDevices(RxBleClient bleClient,
                                                  ScannedDevice.ScannedDeviceFactory scannedDeviceFactory) {

        // The empty UUID array leaves the scan unfiltered, so matching happens in filter on the
        // advertising data. distinct keys on the MAC address and remembers every MAC for the life
        // of the subscription, so a device seen again is dropped until the scan restarts.
        return bleClient
                    .scanBleDevices(new UUID[0])
                    .subscribeOn(Schedulers.computation())
                    .filter(GstDeviceLocatorImpl::matchesGstService)
                    .distinct(result -> result.getBleDevice().getMacAddress())
                    .doOnSubscribe(() -> AppLog.logDebug("GSTDeviceLocatorImpl", "SCAN SUBSCRIBED +++"))
                    .doOnUnsubscribe(() -> AppLog.logDebug("GSTDeviceLocatorImpl", "SCAN UNSUBSCRIBED ---"))
                    .map(scannedDeviceFactory::create);
    }

    @Override
    public GSTDevice getDevice(String macAddress) {
        // Returns null unless the device is in the collection from bleClient.getBondedDevices(), so
        // callers must handle null.
        RxBleDevice device = bleClient.getBleDevice(macAddress);
        // getBleDevice yields a device for any MAC; membership in the bonded set decides between a
        // new GSTDevice and null.
        return bleClient.getBondedDevices().contains(device)
                ? deviceFactory.create(device)
                : null;
    }

    @Override
    public Observable<ScannedDevice> observeDevices() {
        return devices;
    }
}
