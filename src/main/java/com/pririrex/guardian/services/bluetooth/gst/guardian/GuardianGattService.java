package com.pririrex.guardian.services.bluetooth.gst.guardian;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.battery.dto.BatteryState;
import com.pririrex.guardian.services.bluetooth.gst.device.timing.ClockOffset;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationResponse;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorType;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.TimedCalibrationResponse;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in.StartCommunicationResponsePacket;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.List;

import javax.crypto.SecretKey;

import rx.Observable;

/**
 * Rx API over the GST GATT connection. requestDeviceState takes a flag for asking the wakeup time;
 * GattServiceMonitor always passes false.
 */
public interface GuardianGattService {

	/**
	 * Observe connection and service discovery process.
	 *
	 * @return Observable that emits when service is available.
	 */
	Observable<GuardianGattService> observeReconnect();

	/**
	 * Observe connected state of GST.
	 *
	 * @return Observable that emits different states of GST.
	 */
	Observable<SensorConnectedState> observeConnectedState();

	/**
	 * Observe settings with supported sensor types.
	 *
	 * @return Observable that emits supported sensor types.
	 */
	Observable<SensorType> observeSensorType();

	/**
	 * Sent all needed packets to synchronise gst's clock with phone's clock.
	 *
	 * @return success  notification
	 */
	Observable<Void> sendClockSync();

	/**
	 * Read the battery state of GST
	 *
	 * @return battery state {@link BatteryState}
	 */
	Observable<BatteryState> observeBattery();

	/**
	 * Observe sensor data.
	 *
	 * @return Observable that emits sensor data.
	 */
	Observable<Measurement> observeSensorData();

	/**
	 * Observe settings with CGM readings.
	 *
	 * @param startSequence start sequence
	 * @param endSequence   end sequence
	 * @return Observable that emits CGM readings.
	 */
	Observable<List<Measurement>> observeReadings(long startSequence, long endSequence);

	/**
	 * Observe settings with GST settings.
	 *
	 * @return Observable that emits GST settings.
	 */
	Observable<Measurement> observeSensorSettings();

	/**
	 * Emits timed calibration responses for the given touch value.
	 */
	Observable<TimedCalibrationResponse> observePacket(int touch);

	/**
	 * Observe events.
	 *
	 * @return Observable that emits GST events.
	 */
	Observable<CalibrationResponse> observeEvents();

	/**
	 * Observe clock.
	 *
	 * @return Observable that emits GST clock.
	 */
	Observable<TimeStamp> observeClock();

	/**
	 * Sent packet with device data and returns observable that emits {@link ClockOffset}.
	 *
	 * @return Observable that emits GST device state.
	 */
	Observable<ClockOffset> requestDeviceState(boolean requestWakeupTime);

	/**
	 * Send a packet for retrieving battery state from a transmitter
	 */
	Observable<Void> sendBatteryRead();

	/**
	 * Emits the response to starting communication with the GST.
	 */
	Observable<StartCommunicationResponsePacket> observeStartCommunication();

	/**
	 * Sends the chosen sensor type to the GST; completion carries no value.
	 */
	Observable<Void> sendSensorType(SensorType guardianSensorType);

	SecretKey getSecretKey();

	/**
	 * Emits StartCommunicationResponsePacket like observeStartCommunication, but as a separate
	 * stream.
	 */
	Observable<StartCommunicationResponsePacket> observeStartResponse();

	/**
	 * Returns clock updates.
	 */
	Observable<TimeStamp> observeClockUpdates();

	/**
	 * Service factory for creating and initialising services.
	 */
	interface ServiceFactory {
		/**
		 * Builds a service bound to the given RxBleConnection client.
		 */
		GuardianGattService createService(RxBleConnection rxBleClient);
	}
}
