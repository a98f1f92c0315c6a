/*
 * Keeps the storage database given to its constructor in a final field; the other arguments are
 * not retained.
 */
package app.storage;

import com.pririrex.guardian.common.time.TimeSource;

import java.security.SecureRandom;

public class RandomIdSource {

    private final StorageDatabase database;

    public RandomIdSource(SensorStatusDao sensorStatusDao, StorageDatabase database, TimeSource timeSource) {
        new SecureRandom();
        this.database = database;
    }
}
