/*
 * Sends sensor requests over the current device's connection: calibration packets, record loading,
 * sensor type configuration and trace page reads. Each request waits for the device's connection,
 * takes its first session or data store and switches to the request, so a request runs against one
 * connection.
 */
package com.pririrex.guardian.services.bluetooth.requests;

import app.data.BleStorage;

import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.DataRecordPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorType;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.TimedCalibrationResponse;

import rx.Observable;

public class SensorRequests
{
    private final Observable<GSTDevice> deviceObservable;
    /**
     * Stores the sensor-enabled flag and the device address once observeSensorType has a result.
     */
    private final BleStorage requestTracker;

    public SensorRequests(Observable<GSTDevice> deviceObservable, BleStorage requestTracker)
    {
        this.deviceObservable = deviceObservable;
        this.requestTracker = requestTracker;
    }

    public Observable<TimedCalibrationResponse> requestCalibration(final int packetId)
    {
        // take(1) sits after the outer switchMap, so only the first session across all devices is
        // used; later devices do not restart this request.
        return deviceObservable.switchMap(GSTDevice::getServiceObservable)
                               .map(GstConnection::getSession)
                               .take(1)
                               .switchMap(session -> session.observePacket(packetId));
    }

    public Observable<Measurement> loadSensorRecords(final long from, final long to)
    {
        return deviceObservable.switchMap(GSTDevice::getServiceObservable)
                               .map(GstConnection::getSession)
                               .take(1)
                               .switchMap(session -> session.observeReadings(from, to))
                               .flatMap(Observable::from);
    }

    public Observable<Void> observeSensorType(final SensorType sensor)
    {
        // Here take(1) is inside the per-device switchMap, so a new device cancels a pending send
        // and sends the type again on its first session.
        return deviceObservable.switchMap(device -> device.getServiceObservable()
                                                  .map(GstConnection::getSession)
                                                  .take(1)
                                                  .switchMap(session -> session.sendSensorType(sensor))
                                                  .map(new DeviceResultMapper(device)))
                               .doOnNext(device -> {
                                   requestTracker.setHasConfiguredSensor(true);
                                   requestTracker.setBleDeviceMacAddress(device.getAddress());
                               })
                               .map(res -> null);
    }

    public Observable<DataRecordPacket> readTracePages(final int packetId)
    {
        return deviceObservable.switchMap(GSTDevice::getServiceObservable)
                               .map(GstConnection::getDataStore)
                               .take(1)
                               .switchMap(dataStore -> dataStore.requestTracePages(packetId));
    }
}
