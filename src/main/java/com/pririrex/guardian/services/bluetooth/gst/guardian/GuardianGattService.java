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
import com.polidea.rxandroidble.x;

import java.util.List;

import javax.crypto.SecretKey;

import rx.c_2;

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
	c_2<GuardianGattService> observeReconnect();

	/**
	 * Observe connected state of GST.
	 *
	 * @return Observable that emits different states of GST.
	 */
	c_2<SensorConnectedState> observeConnectedState();

	/**
	 * Observe settings with supported sensor types.
	 *
	 * @return Observable that emits supported sensor types.
	 */
	c_2<SensorType> observeSensorType();

	/**
	 * Sent all needed packets to synchronise gst's clock with phone's clock.
	 *
	 * @return success  notification
	 */
	c_2<Void> sendClockSync();

	/**
	 * Read the battery state of GST
	 *
	 * @return battery state {@link BatteryState}
	 */
	c_2<BatteryState> observeBattery();

	/**
	 * Observe sensor data.
	 *
	 * @return Observable that emits sensor data.
	 */
	c_2<Measurement> observeSensorData();

	/**
	 * Observe settings with CGM readings.
	 *
	 * @param startSequence start sequence
	 * @param endSequence   end sequence
	 * @return Observable that emits CGM readings.
	 */
	c_2<List<Measurement>> observeReadings(long startSequence, long endSequence);

	/**
	 * Observe settings with GST settings.
	 *
	 * @return Observable that emits GST settings.
	 */
	c_2<Measurement> observeSensorSettings();

	/**
	 * Emits timed calibration responses for the given touch value.
	 */
	c_2<TimedCalibrationResponse> observePacket(int touch);

	/**
	 * Observe events.
	 *
	 * @return Observable that emits GST events.
	 */
	c_2<CalibrationResponse> observeEvents();

	/**
	 * Observe clock.
	 *
	 * @return Observable that emits GST clock.
	 */
	c_2<TimeStamp> observeClock();

	/**
	 * Sent packet with device data and returns observable that emits {@link ClockOffset}.
	 *
	 * @return Observable that emits GST device state.
	 */
	c_2<ClockOffset> requestDeviceState(boolean requestWakeupTime);

	/**
	 * Send a packet for retrieving battery state from a transmitter
	 */
	c_2<Void> sendBatteryRead();

	/**
	 * Emits the response to starting communication with the GST.
	 */
	c_2<StartCommunicationResponsePacket> observeStartCommunication();

	/**
	 * Sends the chosen sensor type to the GST; completion carries no value.
	 */
	c_2<Void> sendSensorType(SensorType guardianSensorType);

	SecretKey getSecretKey();

	/**
	 * Emits StartCommunicationResponsePacket like observeStartCommunication, but as a separate
	 * stream.
	 */
	c_2<StartCommunicationResponsePacket> observeStartResponse();

	/**
	 * Returns clock updates.
	 */
	c_2<TimeStamp> observeClockUpdates();

	/**
	 * Service factory for creating and initialising services.
	 */
	interface ServiceFactory {
		/**
		 * Builds a service bound to the given x client.
		 */
		GuardianGattService createService(x rxBleClient);
	}
}
