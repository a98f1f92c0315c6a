/*
 * Declares persisted Bluetooth pairing state: the device and last paired GST MAC addresses, the
 * GST application key, the married and configured-sensor flags, and the last GST communication and
 * sensor connection times.
 */
package app.data;

import com.pririrex.guardian.common.time.TimeStamp;

import javax.crypto.SecretKey;

public interface BleStorage {
    void setHasConfiguredSensor(boolean hasConfiguredSensor);

    void setMarried(boolean isMarried);

    TimeStamp getLastCommunicationFromGst();

    void setLastCommunicationFromGst(TimeStamp lastCommunicationFromGst);

    void setBleDeviceMacAddress(String macAddress);

    void setGstApplicationKey(SecretKey value);

    SecretKey getGstApplicationKey();

    void setLastPairedGstMac(String address);

    boolean hasConfiguredSensor();

    void setLastTimeSensorConnected(TimeStamp timeStamp);

    boolean isMarried();

    TimeStamp getLastTimeSensorConnected();

    String getLastPairedGstMac();

    String getBleDeviceMacAddress();
}
