/*
 * Implements the packet factory by passing each byte array straight to the matching packet type's
 * constructor or static fromBytes or create method. It keeps no state and adds no validation or
 * copying of its own. Glucos packets are built from bytes alone, while Guardian signal packets
 * also take a ClockOffset, which is passed through unchanged. Only signPacket does more than
 * delegate: it returns a deferred pipeline rather than a finished packet.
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
 * Thin wrapper around all implemented packet parsers.
 */
public class DefaultGstPacketFactory implements GstPacketFactory {
    @Override
    public DataRecordPacket.RecordInfo createEmptyGlucosPacket() {
        // Returns a new default-constructed record info on every call, never a shared instance.
        return new DataRecordPacket.RecordInfo();
    }

    @Override
    public TimestampPacket parseInboundPacket(byte[] data) {
        return new TimestampPacket(data);
    }

    @Override
    public TimePacket parseTimePacket(byte[] data, ClockOffset offset) {
        // Time packets go through TimePacket.create with the caller's clock offset.
        return TimePacket.create(data, offset);
    }

    @Override
    public SensorTypePacket createSensorPacket(SensorType sensorType) {
        return SensorTypePacket.create(sensorType);
    }

    @Override
    public List<Measurement> extractValues(BackfillPacket packet) {
        // Delegates to Measurement.fromBatch to turn one backfill packet into a list of
        // measurements.
        return Measurement.fromBatch(packet);
    }


    @Override
    public <T extends SignalPacket> Observable<T> signPacket(T packet, Observable<byte[]> signatureObservable, SecretKey cryptoKey) {
        // Nothing runs until subscription. zipWith pairs the single packet with the first
        // signature array, and PacketSigner decodes the packet in place with the key and emits
        // that same instance; the stream then completes. If the signature stream completes empty,
        // no packet is emitted, and its errors pass through to the subscriber.
        return Observable
                .just(packet)
                .zipWith(signatureObservable, new PacketSigner(cryptoKey));
    }

    @Override
    public AuthenticationChallengePacket parseAuthenticationChallenge(byte[] data) {
        return new AuthenticationChallengePacket(data);
    }

    /**
     * The block, entry and header parsers all need the clock offset, which the packet constructors
     * receive unchanged.
     */
    @Override
    public CalibrationPacket parseSignalBlock(byte[] data, ClockOffset clockOffset) {
        return new CalibrationPacket(data, clockOffset);
    }

    @Override
    public StartCommunicationResponsePacket parseStartCommunicationResponse(byte[] data) {
        return new StartCommunicationResponsePacket(data);
    }

    /**
     * A single signal entry is read against the same clock offset the caller supplies for blocks.
     */
    @Override
    public SensorReadingPacket parseSignalEntry(byte[] data, ClockOffset clockOffset) {
        return new SensorReadingPacket(data, clockOffset);
    }

    /**
     * The Glucos responses are built through static fromBytes factories rather than constructors.
     */
    @Override
    public DeviceInfoResponse parseGlucosPacket(byte[] data) {
        return DeviceInfoResponse.fromBytes(data);
    }

    @Override
    public BackfillPacket parseSignalHeader(byte[] data, ClockOffset clockOffset) {
        return new BackfillPacket(data, clockOffset);
    }

    @Override
    public TimeRangeResponse parseGlucosRecord(byte[] data) {
        return TimeRangeResponse.fromBytes(data);
    }

    @Override
    public AckNack parseAckNack(byte[] data) {
        return AckNack.fromBytes(data);
    }

    @Override
    public SensorConnectedPacket parseInboundResponse(byte[] data) {
        return new SensorConnectedPacket(data);
    }

    @Override
    public DataRecordPacket parseGlucosMessage(byte[] data) {
        return DataRecordPacket.fromBytes(data);
    }

    @Override
    public AuthorizationChallenge parseAuthorizationChallenge(byte[] value) {
        return AuthorizationChallenge.fromBytes(value);
    }
}
