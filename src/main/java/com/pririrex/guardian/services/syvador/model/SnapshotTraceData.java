package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.services.bluetooth.impl.util.ByteUtils;
import com.pririrex.guardian.storage.model.SensorRecord;

import java.io.IOException;

/**
 * Jackson serializes the fields directly and ignores getters.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class SnapshotTraceData {

    /**
     * Type codes that tag the blocks of a trace snapshot.
     */
    static final byte[] VERSION_INFO_TYPE_CODE =      {0, 0, 0, 0};
    static final byte[] TRACE_DATA_TYPE_CODE =        {2, 0, 0, 0};

    private byte[] versionInfo;
    private byte[] traceData;

    /**
     * Builds the version block, then the trace block. The version must be set first, because
     * packVersionInfo keeps only the first four bytes of an existing versionInfo.
     */
    public static SnapshotTraceData createSnapshot(int traceFileVersion, SensorRecord sensorData) {

        SnapshotTraceData traceData = new SnapshotTraceData();
        traceData.setTraceFileVersion(traceFileVersion);
        traceData.packVersionInfo(sensorData.getSignature());
        traceData.packTraceData(sensorData.getData());
        return traceData;
    }

    public byte[] getTraceSnapshot() {

        byte[] blob = null;
        try {
            // The version block always comes before the trace block. Callers get null if the
            // concatenation throws IOException.
            blob = ByteUtils.concat(new byte[][] { versionInfo, traceData });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return blob;
    }

    /**
     * Package the sensor data in the trace file format.
     */
    public void packTraceData(byte[] sensorData) {

        // Generate a new array for holding the sensor data. The first two 32-bit integers
        // form the tag and length block.
        if (traceData == null || traceData.length < 8) {
            traceData = new byte[8];
            // Tag ID
            System.arraycopy(TRACE_DATA_TYPE_CODE, 0, traceData, 0, 4);
        }

        // Append the sensor data
        byte[] newArray = new byte[traceData.length + sensorData.length];
        // A later call appends to the data already packed rather than replacing it. The length
        // field is then rewritten to cover everything after the 8-byte header.
        System.arraycopy(traceData, 0, newArray, 0, traceData.length);
        System.arraycopy(sensorData, 0, newArray, traceData.length, sensorData.length);
        traceData = newArray;

        // Then set the length, which is the total length minus the length of tag and data length
        // headers.
        System.arraycopy(ByteUtils.toByteArray(traceData.length - 8, 4), 0, traceData, 4, 4);
    }


    /**
     * Replaces the signature and keeps the file version. Layout: 4-byte version, 4-byte type code,
     * 4-byte signature length, then the signature.
     */
    public void packVersionInfo(byte[] signature) {

        byte[] header = new byte[4];

        // Keep the trace file version set before
        if (versionInfo != null) {
            System.arraycopy(versionInfo, 0, header, 0, 4);
        }

        byte[] length = ByteUtils.toByteArray(signature.length, 4);

        // 12 bytes cover the three 4-byte header fields. A 20-byte signature gives a 32-byte block
        // with a length field of 20.
        byte[] newArray = new byte[signature.length + 12];
        versionInfo = newArray;

        // Set the trace file version
        System.arraycopy(header, 0, newArray, 0, 4);
        // Set the type code
        System.arraycopy(VERSION_INFO_TYPE_CODE, 0, newArray, 4, 4);
        // Set the length of the version info bytes
        System.arraycopy(length, 0, newArray, 8, 4);
        // Set the version info bytes
        System.arraycopy(signature, 0, newArray, 12, signature.length);
    }

    /**
     * File format version is in the first four bytes of the version information.
     */
    public void setTraceFileVersion(int version) {

        // The 8-byte array only holds the version until packVersionInfo builds the full block.
        // Called after packing, this overwrites the version in place.
        if (versionInfo == null) {
            versionInfo = new byte[8];
        }

        System.arraycopy(ByteUtils.toByteArray(version, 4), 0, versionInfo, 0, 4);
    }
}
