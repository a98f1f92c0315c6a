/*
 * Lists whether a sensor is existing, new or unspecified.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.dto;

public enum SensorType {
    EXISTING,
    NEW,
    UNSPECIFIED
}
