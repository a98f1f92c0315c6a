/*
 * Downloads trace pages from a BLE device over a serial-style command protocol. Each command goes
 * through passThrough, which writes the packet to one characteristic, waits for a one-byte 0x01
 * indication, and then reads the reply from another characteristic. requestTracePages runs the
 * steps in order: a signed challenge-response authorization, a status request for the page range,
 * a reset request for the device version, and then one request per page, sent one after another.
 * The shared indication stream is connected in the constructor, the AES key is cached after first
 * use, and currentPage carries the clamped start page between two operators.
 */
package com.pririrex.guardian.services.bluetooth.impl;

import android.util.Pair;

import app.net.NetworkConfig;
import app.util.codec.HexCodec;
import app.util.ErrorReporter;
import app.util.Pair2;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.bluetooth.api.GattServiceBase;
import com.pririrex.guardian.services.bluetooth.gst.glucos.error.AckNakException;
import com.pririrex.guardian.services.bluetooth.gst.glucos.error.GluCOSServiceException;
import com.pririrex.guardian.services.bluetooth.gst.glucos.error.SerialServiceException;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.AckNack;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.AuthorizationRequest;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.BasePacket;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.DataRecordPacket;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.IntPayloadPacket;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.ResetRequest;
import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.StatusRequest;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.GstPacketFactory;
import com.pririrex.guardian.services.bluetooth.impl.util.ByteUtils;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.concurrent.TimeUnit;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import rx.Observable;
import rx.Scheduler;
import rx.observables.ConnectableObservable;

public class GluCosGattServiceImpl extends GattServiceBase implements TracePageSource
{
    private static final String TAG = "GluCosGATTServiceImpl";

    /**
     * Each passThrough chain is subscribed on this scheduler.
     */
    private final Scheduler scheduler;
    private final GstPacketFactory codec;
    /**
     * This is a hot stream of indication payloads. Every passThrough takes only the first payload
     * that arrives after it subscribes.
     */
    private final Observable<byte[]> indicationStream;
    private final RxBleConnection bleClient;

    /**
     * The filter in requestTracePages writes this value and the switchMap that follows reads it.
     * It lives on the instance, so it holds the start page of the most recently filtered info.
     */
    private int currentPage;
    /**
     * getSecretKey builds this lazily and then reuses it.
     */
    private SecretKey secretKey;

    /**
     * The indication subscription starts here at construction, before any command is written, so
     * replies to later commands can be observed.
     */
    public GluCosGattServiceImpl(RxBleConnection bleClient, Scheduler scheduler, GstPacketFactory codec)
    {
        this.scheduler = scheduler;
        this.bleClient = bleClient;
        this.codec = codec;

        // share one indication subscription; each command only sees indications arriving after it subscribes
        indicationStream = bleClient.setupIndication(GluCosUuids.SERVICE_UUID).flatMap(indications -> indications).publish();
        ((ConnectableObservable<byte[]>) indicationStream).connect();
    }

    /**
     * Authorizes, reads the trace info and the version, then requests every page from the given page id up to the latest one.
     */
    @Override
    public Observable<DataRecordPacket> requestTracePages(int pageId)
    {
        AppLog.logDebug(TAG, "requestTracePages: ");

        final GluCosGattServiceImpl self = this;

        return requestAuthorization()                                                                       // authorize, then get time range and version info
                .flatMap(ok ->
                {
                    // A false authorization result becomes an error, so no trace info or pages are
                    // requested and the stream ends with GluCOSServiceException.
                    if (!ok)
                    {
                        AppLog.logDebug(TAG, "requestTracePages - Authorization Failed");
                        throw new GluCOSServiceException("Authorization Failed");
                    }

                    AppLog.logDebug(TAG, "requestAuthorization successfully");
                    // A fresh empty RecordInfo is passed down the chain. requestTraceInfo fills in
                    // its range and requestVersion adds the device info to the same object.
                    return self.requestTraceInfo(codec.createEmptyGlucosPacket());
                })
                .flatMap(self::requestVersion)
                .filter(info ->
                {
                    // clamp the requested page into the available range
                    currentPage = pageId;

                    // The requested page is clamped into the range. With range 10..40, pageId 50
                    // becomes 40 and pageId 5 becomes max(5, 10) = 10.
                    if (pageId > info.getRange().getEndIndex())
                    {
                        currentPage = info.getRange().getEndIndex();
                    }

                    currentPage = Math.max(currentPage, info.getRange().getStartIndex());

                    // A negative start or end index drops the info, so nothing is downloaded and
                    // the stream completes empty. Otherwise the range that follows emits end -
                    // currentPage + 1 page ids; for example, start 10 and end 40 gives pages
                    // 10..40, 31 requests, fetched one at a time by concatMap.
                    return currentPage >= 0 && info.getRange().getEndIndex() >= 0;
                })
                .switchMap(info -> Observable.combineLatest(Observable.just(info),
                        Observable.range(currentPage, info.getRange().getEndIndex() - currentPage + 1),
                        (recordInfo, pageID) -> Pair.create(recordInfo, pageID)))
                .concatMap(p -> requestPages(p.first, p.second));                                                                 // start the actual downloading
    }

    /**
     * Requests the page with the given id over the GluCos protocol and attaches the trace pages info to the parsed packet.
     *
     * @param info
     *            the trace pages info
     * @param startPage
     *            the page to request
     */
    private Observable<DataRecordPacket> requestPages(final DataRecordPacket.RecordInfo info, int startPage)
    {
        AppLog.logDebug(TAG, "requestPages > start: " + startPage);
        // The page id is sent as an integer payload and the reply is parsed into a
        // DataRecordPacket. The shared info is attached so each page carries the range and device
        // data.
        return passThrough(IntPayloadPacket.ofValue(startPage))
                .map(codec::parseGlucosMessage)
                .map(packet ->
                {
                    packet.setInfo(info);
                    AppLog.logDebug(TAG, "requestPages done, traceInfo: earliest page ID: " + info.getRange().getStartIndex()
                            + ", latest page ID: " + info.getRange().getEndIndex() + ", current ID: " + startPage);
                    return packet;
                });
    }

    private SecretKey getSecretKey()
    {
        // On the first call, the configured hex text is decoded into raw bytes and wrapped as an
        // AES key over the whole array.
        if (secretKey == null)
        {
            byte[] b = HexCodec.decodeUtf8(NetworkConfig.KEY_MATERIAL);
            secretKey = new SecretKeySpec(b, 0, b.length, "AES");
        }

        return secretKey;
    }

    private Observable<DataRecordPacket.RecordInfo> requestTraceInfo(DataRecordPacket.RecordInfo info)
    {
        AppLog.logDebug(TAG, "requestTraceInfo: ");

        // The reply to the status request is parsed as the record range and stored on the given
        // info. The same info object is returned.
        return passThrough(StatusRequest.create())
                .map(codec::parseGlucosRecord)
                .map(data ->
                {
                    info.setRange(data);

                    return info;
                });
    }

    private Observable<DataRecordPacket.RecordInfo> requestVersion(DataRecordPacket.RecordInfo info)
    {
        AppLog.logDebug(TAG, "requestVersion: ");

        // The reply to the reset request is parsed as device info and stored even when null. Only
        // a non-null result is logged with its hardware and firmware versions.
        return passThrough(ResetRequest.create())
                .map(codec::parseGlucosPacket)
                .map(dto ->
                {
                    info.setDevice(dto);

                    if (dto != null)
                    {
                        AppLog.logDebug(TAG, "requestVersion done: " + (int) dto.getHardwareVersion() + "." + (int) dto.getFirmwareVersion());
                    }
                    return info;
                });
    }

    private boolean isNak(byte[] response)
    {
        // A reply counts as ack/nack only when the byte at index 1 is 1. It is a NAK when its
        // parsed reply type is anything other than ACK.
        return ByteUtils.valueAt(response, 1) == 1
                && codec.parseAckNack(response).getReplyType() != AckNack.ReplyType.ACK;
    }

    private Observable<Boolean> requestAuthorization()
    {
        // send authorize request and wait for challenge
        return passThrough(new AuthorizationRequest(AuthorizationRequest.AuthorizationLevel.READ_NON_SENSITIVE_DATA))
                .doOnNext(resp -> AppLog.logDebug(TAG, "requestAuthorization: " + HexCodec.toHex(resp)))
                .map(codec::parseAuthorizationChallenge)
                .map(authorizationChallenge ->
                {
                    AppLog.logDebug(TAG, "challenge: " + authorizationChallenge);
                    return authorizationChallenge.computeSignature(getSecretKey());
                })                                                                                          // writes the challenge response
                .flatMap(this::passThrough)
                .map(codec::parseAckNack)
                .map(ackNack -> ackNack.getReplyType() == AckNack.ReplyType.ACK)
                // retry up to 3 times, 5 secs apart
                .retryWhen(e -> e
                        .zipWith(Observable.range(1, 4), Pair2::new)
                        .flatMap(p ->
                        {
                            if (p.second > 3)
                            {
                                return Observable.<Long>error(p.first);
                            }
                            ErrorReporter.report(TAG, "retry: " + p.second + ", e: " + p.first);
                            return Observable.timer(5, TimeUnit.SECONDS);
                        }));
    }

    /**
     * Writes the issued command and waits for an indication with the payload 0x01. Then the serial response is read and returned, or an
     * exception is thrown if it is missing or a NAK. The data depends on the issued command.
     */
    private Observable<byte[]> passThrough(final BasePacket issuedCommand)
    {
        // The command is serialized once here; the same bytes are written and logged.
        final byte[] data = issuedCommand.toBytes();

        // combineLatest keeps the indication payload and discards the write result. first() limits
        // each command to a single indication, so one that arrived before this subscription is
        // missed.
        return Observable
                .combineLatest(bleClient.writeCharacteristic(GluCosUuids.WRITE_UUID, data),
                                indicationStream.first(), (t1, t2) -> t2)
                .doOnNext(resp -> AppLog.logDebug(TAG, "doSerialOp - doOnNext: " + HexCodec.toHex(data)))
                .filter(response ->
                {
                    // A null indication fails the chain. Any payload other than the single byte
                    // 0x01 is filtered out, and then the chain completes without reading a reply.
                    if (response == null)
                    {
                        throw new SerialServiceException("Indication payload is null");
                    }

                    // Once the 0x01 signal arrives, the actual reply is read from the indication
                    // characteristic.
                    return response.length == 1 && response[0] == (byte) 0x01;
                })
                .switchMap(e -> bleClient.readCharacteristic(GluCosUuids.INDICATION_UUID))
                .map(response ->
                {
                    if (response == null)
                    {
                        throw new SerialServiceException("Serial Response is null");
                    }
                    else
                    {
                        AppLog.logDebug(TAG, "SerialOpResponse: " + HexCodec.toHex(response));
                    }

                    // A NAK becomes an AckNakException carrying the parsed packet. In
                    // requestAuthorization this error can trigger the retry logic.
                    if (isNak(response))
                    {
                        AppLog.logDebug(TAG, "got Nak, throw exception");
                        throw new AckNakException(codec.parseAckNack(response));
                    }

                    return response;
                })
                .subscribeOn(scheduler);
    }
}
