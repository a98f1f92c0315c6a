package com.pririrex.guardian.services.bluetooth.requests;

import app.data.BleStorage;

import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.DataRecordPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorType;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.TimedCalibrationResponse;

import rx.Observable;

/**
 * Builds sensor requests from the device stream. Each request goes from the device through its
 * service to the session or data store before it sends.
 */
public class SensorRequests
{
    private final Observable<GSTDevice> deviceObservable;
    /**
     * Stores the sensor-enabled flag and the device address once enableSensor has a result.
     */
    private final BleStorage requestTracker;

    public SensorRequests(Observable<GSTDevice> deviceObservable, BleStorage requestTracker)
    {
        this.deviceObservable = deviceObservable;
        this.requestTracker = requestTracker;
    }

    public Observable<TimedCalibrationResponse> loadSensorData(final int packetId)
    {
        return deviceObservable.j(GSTDevice::getServiceObservable)
                               .g(GstConnection::getSession)
                               .d(1)
                               .j(session -> session.observePacket(packetId));
    }

    public Observable<Measurement> loadSensorRecords(final long from, final long to)
    {
        return deviceObservable.j(GSTDevice::getServiceObservable)
                               .g(GstConnection::getSession)
                               .d(1)
                               .j(session -> session.observeReadings(from, to))
                               .f(Observable::a);
    }

    public Observable<Void> enableSensor(final SensorType sensor)
    {
        // The inner chain ends with DeviceResultMapper so the outer step gets the device itself,
        // not the session reply, and can store its address.
        return deviceObservable.j(device -> device.getServiceObservable()
                                                  .g(GstConnection::getSession)
                                                  .d(1)
                                                  .j(session -> session.sendSensorType(sensor))
                                                  .g(new DeviceResultMapper(device)))
                               .b(device -> {
                                   // Each device reaching this lambda came through
                                   // DeviceResultMapper from a sendSensorType result, so the flag
                                   // and address are written only after sending produced a result.
                                   requestTracker.setSensorEnabled(true);
                                   requestTracker.setDeviceAddress(device.getAddress2());
                               })
                               .g(res -> null);
    }

    public Observable<DataRecordPacket> loadGlucosePacket(final int packetId)
    {
        return deviceObservable.j(GSTDevice::getServiceObservable)
                               .g(GstConnection::getDataStore)
                               .d(1)
                               .j(dataStore -> dataStore.observeRecord(packetId));
    }
}
