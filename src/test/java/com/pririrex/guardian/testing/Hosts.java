/*
 * Starts the cloud and SNTP servers through HostStandIns on first use and keeps the pair in a
 * static field, so every later call, including supportingThisPhone, works on the same servers.
 */
package com.pririrex.guardian.testing;

import android.os.Build;

import com.pririrex.guardian.testhost.CloudServer;
import com.pririrex.guardian.testhost.HostStandIns;

import java.io.IOException;

/**
 * The cloud and time server stand-ins for a test run, on the ports the app's settings point at
 * (the cloud at NetworkConfig's default host, the time server at guardian.sntp.port), started once
 * for the JVM; each test JVM runs one test class.
 */
public final class Hosts {

    public static final String APP_VERSION = "3.4.3";

    private static HostStandIns hosts;

    private Hosts() {
    }

    public static synchronized HostStandIns start() {
        if (hosts == null) {
            try {
                // If binding fails, hosts stays null and the IOException is rethrown as
                // IllegalStateException, so a later call tries again; the time port is 10123 when
                // guardian.sntp.port is unset.
                hosts = HostStandIns.start(8443, Integer.getInteger("guardian.sntp.port", 10123));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return hosts;
    }

    /** The stand-in serves a whitelist on which this phone and its Android version are supported. */
    public static CloudServer supportingThisPhone() {
        CloudServer cloud = start().cloud;
        // Overwrites any whitelist set earlier on the shared cloud.
        cloud.setWhitelist(CloudServer.whitelistSupporting(APP_VERSION, Build.MODEL, Build.VERSION.RELEASE));
        return cloud;
    }
}
