/*
 * Caches sensor data in the settings store through BaseRecordStore. The last measurement and the
 * status alert state are stored as JSON strings. The calibration-expiration TimeStamp is split
 * across three suffixed keys. Each getter reads the key its setter wrote and returns null when
 * nothing was stored or the stored value cannot be parsed.
 */
package app.cache.store;

import app.storage.SettingsDao;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.reactor.AlertState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;

/**
 * Caches the last measurement, status message state and calibration expiration in the settings store.
 */
public final class SensorCacheStore extends BaseRecordStore implements SensorStore {

    public SensorCacheStore(SettingsDao settings) {
        super(settings);
    }

    @Override
    public TimeStamp getSensorTime() {
        return getTimestamp("CACHE_SENSOR_CALIBRATION_EXPIRATION");
    }

    @Override
    public void setAlert(AlertState alert) {
        putObject("CACHED_STATUS_MESSAGE_STATE", alert);
    }

    @Override
    public void setSensorState(Measurement reading) {
        putObject("CACHE_MEASUREMENT", reading);
    }

    @Override
    public void setSensorTime(TimeStamp sensorTime) {
        // Passing null, or a TimeStamp with any missing part, clears all three stored parts.
        putTimestamp("CACHE_SENSOR_CALIBRATION_EXPIRATION", sensorTime);
    }

    @Override
    public Measurement getSensorState() {
        return getObject("CACHE_MEASUREMENT", Measurement.class);
    }

    @Override
    public AlertState getAlert() {
        return getObject("CACHED_STATUS_MESSAGE_STATE", AlertState.class);
    }
}
