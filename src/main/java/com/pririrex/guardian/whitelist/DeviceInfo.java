/*
 * Value holder for the phone's manufacturer, model and parsed OS version, built from Build fields
 * or from given strings.
 */
package com.pririrex.guardian.whitelist;

import android.os.Build;

/**
 * Manufacturer, model and OS version of the phone, as the checkers compare them.
 */
public class DeviceInfo {

    private final String manufacturer;
    private final String model;
    private final int[] osVersion;

    public DeviceInfo(String manufacturer, String model, String osVersion) {
        this.manufacturer = manufacturer;
        // The model is stored as given; WhitelistChainHead does its own case and whitespace
        // normalization before lookup.
        this.model = model;
        // Parsed once at construction; the getters never re-read Build or re-parse.
        this.osVersion = VersionChecker.parseVersion(osVersion);
    }

    /**
     * The phone this app runs on.
     */
    public static DeviceInfo current() {
        return new DeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE);
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    /**
     * Major, minor and revision, see {@link VersionChecker#parseVersion(String)}.
     */
    public int[] getOsVersion() {
        // Returns a copy, so callers cannot change the stored version array.
        return osVersion.clone();
    }
}
