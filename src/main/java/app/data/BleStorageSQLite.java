/*
 * Stores BleStorage values as keyed entries through BaseRecordStore, each under a fixed
 * "BleStorageSQLite::" key. MAC strings read back as an empty string when unset, and the married
 * flag reads back as false. The application key is kept as its encoded bytes and rebuilt with
 * AesCrypto on every read.
 */
package app.data;

import app.cache.store.BaseRecordStore;
import app.storage.SettingsDao;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AesCrypto;

import javax.crypto.SecretKey;

public class BleStorageSQLite extends BaseRecordStore implements BleStorage {
    public BleStorageSQLite(SettingsDao settingsDao) {
        super(settingsDao);
    }

    @Override
    public void setHasConfiguredSensor(boolean hasConfiguredSensor) {
        putBoolean("BleStorageSQLite::HAS_CONFIGURED_SENSOR", hasConfiguredSensor);
    }

    @Override
    public void setMarried(boolean isMarried) {
        putBoolean("BleStorageSQLite::MARRIED", isMarried);
    }

    @Override
    public TimeStamp getLastCommunicationFromGst() {
        return getTimestamp("BleStorageSQLite::LAST_COMMUNICATION_FROM_GST");
    }

    @Override
    public void setLastCommunicationFromGst(TimeStamp lastCommunicationFromGst) {
        putTimestamp("BleStorageSQLite::LAST_COMMUNICATION_FROM_GST", lastCommunicationFromGst);
    }

    @Override
    public void setBleDeviceMacAddress(String macAddress) {
        putString("BleStorageSQLite::BLE_DEVICE_MAC_ADDRESS", macAddress);
    }

    @Override
    public void setGstApplicationKey(SecretKey value) {
        // Only the encoded bytes are kept. A null key stores null instead of calling getEncoded.
        putBytes("BleStorageSQLite::GST_APPLICATION_KEY", value == null ? null : value.getEncoded());
    }

    @Override
    public SecretKey getGstApplicationKey() {
        // Builds a new key object from the stored bytes on every call. When no bytes are stored,
        // createKey receives null.
        return AesCrypto.createKey(getBytes("BleStorageSQLite::GST_APPLICATION_KEY", (byte[]) null));
    }

    @Override
    public void setLastPairedGstMac(String address) {
        putString("BleStorageSQLite::LAST_PAIRED_GST_MAC", address);
    }

    @Override
    public boolean hasConfiguredSensor() {
        // Read with getFlag, while isMarried uses getBoolean with an explicit false default. Both
        // flags are written with putBoolean.
        return getFlag("BleStorageSQLite::HAS_CONFIGURED_SENSOR");
    }

    @Override
    public void setLastTimeSensorConnected(TimeStamp timeStamp) {
        putTimestamp("BleStorageSQLite::LAST_TIME_SENSOR_CONNECTED", timeStamp);
    }

    @Override
    public boolean isMarried() {
        return getBoolean("BleStorageSQLite::MARRIED", false);
    }

    @Override
    public TimeStamp getLastTimeSensorConnected() {
        return getTimestamp("BleStorageSQLite::LAST_TIME_SENSOR_CONNECTED");
    }

    @Override
    public String getLastPairedGstMac() {
        // Defaults to an empty string when nothing has been stored.
        return getString("BleStorageSQLite::LAST_PAIRED_GST_MAC", "");
    }

    @Override
    public String getBleDeviceMacAddress() {
        return getString("BleStorageSQLite::BLE_DEVICE_MAC_ADDRESS", "");
    }
}
