/*
 * Declares the conversions between raw byte arrays and typed packets for both the Glucos and
 * Guardian protocols, plus builders for outgoing packets and a signing step. Callers pick the
 * method for the packet they expect, because the interface does no dispatch on the bytes itself.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.codec;

import com.pririrex.guardian.services.bluetooth.gst.device.timing.ClockOffset;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.AckNack;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.AuthorizationChallenge;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.DataRecordPacket;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.DeviceInfoResponse;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.TimeRangeResponse;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorType;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in.AuthenticationChallengePacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in.SensorConnectedPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in.StartCommunicationResponsePacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in.TimestampPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out.SensorTypePacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out.TimePacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures.BackfillPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures.CalibrationPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures.SensorReadingPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures.SignalPacket;

import java.util.List;

import javax.crypto.SecretKey;

import rx.Observable;

/**
 * Provides parsers for both Glucos and Guardian packets.
 */
public interface GstPacketFactory {
    /**
     * Returns a blank Glucos record info instead of parsing input.
     */
    DataRecordPacket.RecordInfo createEmptyGlucosPacket();

    TimestampPacket parseInboundPacket(byte[] data);

    /**
     * Builds the time packet from both the bytes and the given clock offset.
     */
    TimePacket parseTimePacket(byte[] data, ClockOffset offset);

    /**
     * Builds an outgoing packet for the given sensor type instead of parsing bytes.
     */
    SensorTypePacket createSensorPacket(SensorType type);

    /**
     * Turns one backfill packet into a list of measurements. The following signPacket, in the
     * default implementation, returns a deferred stream that emits the packet after it is decoded
     * with the first signature and the key.
     */
    List<Measurement> extractValues(BackfillPacket packet);

    <T extends SignalPacket> Observable<T> signPacket(T packet, Observable<byte[]> signatureObservable, SecretKey cryptoKey);

    AuthenticationChallengePacket parseAuthenticationChallenge(byte[] data);

    /**
     * The block, entry and header parsers each take a ClockOffset along with the bytes.
     */
    CalibrationPacket parseSignalBlock(byte[] data, ClockOffset clockOffset);

    StartCommunicationResponsePacket parseStartCommunicationResponse(byte[] data);

    SensorReadingPacket parseSignalEntry(byte[] data, ClockOffset clockOffset);

    DeviceInfoResponse parseGlucosPacket(byte[] data);

    BackfillPacket parseSignalHeader(byte[] data, ClockOffset clockOffset);

    TimeRangeResponse parseGlucosRecord(byte[] data);

    AckNack parseAckNack(byte[] data);

    SensorConnectedPacket parseInboundResponse(byte[] data);

    DataRecordPacket parseGlucosMessage(byte[] data);

    AuthorizationChallenge parseAuthorizationChallenge(byte[] value);
}
