/*
 * Makes a random UUID string on every call; the class keeps no state and remembers no earlier ids.
 */
package app.connectivity2;

import java.util.UUID;

/**
 * Makes the uid that identifies this app installation.
 */
public final class DeviceUidGenerator {

    private DeviceUidGenerator() {
    }

    /** A new random UUID on each call; callers save the first one they get. */
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
