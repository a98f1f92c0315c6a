/*
 * Implements the Guardian GATT service over an RxAndroidBle connection. observeReconnect
 * subscribes to indications on eight characteristics one after another and publishes and connects
 * each one. It then builds the shared streams for connected state, measurements, calibration
 * status, sensor time, battery and time sync, and creates fresh subjects. Because of this, every
 * other method relies on observeReconnect having run first. Critical requests (security enable,
 * sensor type, time sync, device config) go through CriticalOpsScheduler with an
 * AuthenticationOperator that writes to the critical ops characteristic, while simple requests are
 * written straight to the non-critical characteristic. The ClockOffset from requestDeviceState is
 * pushed into notificationSubject, and each indication parser combines with it.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian;

import app.events.DurationConstants;
import app.util.IdRangeSplitter;
import app.data.BleStorage;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.api.GattServiceBase;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;
import com.pririrex.guardian.services.bluetooth.gst.battery.dto.BatteryState;
import com.pririrex.guardian.services.bluetooth.gst.device.timing.ClockOffset;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.EmptyPayload;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.GstPacketFactory;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PacketPayload;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.CalibrationResponse;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorType;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.TimedCalibrationResponse;
import com.pririrex.guardian.services.bluetooth.gst.guardian.criticalops.CriticalOpsScheduler;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in.SensorConnectedPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in.StartCommunicationResponsePacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out.DeviceConfigPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out.EnableApplicationSecurityPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out.IntPairPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out.PingPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out.StatusRequestPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out.TimePacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out.TimeSyncPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out.ZeroedPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures.CyclicRedundancyException;
import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures.SignalPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AesCrypto;
import com.pririrex.guardian.services.bluetooth.gst.guardian.security.AuthenticationOperator;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.joda.time.Instant;

import rx.Observable;
import rx.Scheduler;
import rx.observables.ConnectableObservable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class GuardianGattServiceImpl extends GattServiceBase implements GuardianGattService {
    private static final String TAG = "GuardianGATTServiceImpl";
    /**
     * Of these characteristics, eight are subscribed for indications in observeReconnect. The
     * *_DATA ones and SENSOR_CONNECTED_STATE are read, and NON_CRITICAL_OPS and CRITICAL_OPS are
     * the only ones written.
     */
    public static final UUID GUARDIAN_SERVICE_UUID = UUID.fromString("b0202e40-008b-11e3-a5f3-0002a5d5c51b");
    public static final UUID NON_CRITICAL_OPS_UUID = UUID.fromString("d8b8f120-008b-11e3-bda3-0002a5d5c51b");
    public static final UUID CRITICAL_OPS_UUID = UUID.fromString("f53cbf20-008b-11e3-9A50-0002a5d5c51b");
    public static final UUID START_COMMS_RESPONSE_UUID = UUID.fromString("cfba6400-008b-11e3-86e6-0002a5d5c51b");
    public static final UUID MEASUREMENT_READY_UUID = UUID.fromString("b541f660-008b-11e3-8a33-0002a5d5c51b");
    public static final UUID MEASUREMENT_DATA_UUID = UUID.fromString("b85550e0-008b-11e3-ac4e-0002a5d5c51b");
    public static final UUID SENSOR_CONNECTED_STATE_UUID = UUID.fromString("b3f0db00-c81d-11e3-9c1a-0800200c9a66");
    public static final UUID SENSOR_EXPIRATION_UUID = UUID.fromString("d3cb0a40-008b-11e3-8007-0002a5d5c51b");
    public static final UUID SENSOR_CAL_EXPIRATION_UUID = UUID.fromString("05528ad7-d2d2-39e3-2976-e7fa42dbed19");
    public static final UUID CAL_STATUS_READY_UUID = UUID.fromString("c52160c0-008b-11e3-9fe8-0002a5d5c51b");
    public static final UUID CAL_STATUS_DATA_UUID = UUID.fromString("c8e5bbc0-008b-11e3-a1f7-0002a5d5c51b");
    public static final UUID BACKFILL_READY_UUID = UUID.fromString("bd771900-008b-11e3-b42a-0002a5d5c51b");
    public static final UUID BACKFILL_DATA_UUID = UUID.fromString("c139ed60-008b-11e3-a001-0002a5d5c51b");

    private final GstPacketFactory packetCodec;

    private final SensorStore sensorStore;

    private final Scheduler scheduler;
    private final RxBleConnection bleClient;
    private final TimeSource clock;
    private final BleStorage bleStorage;
    private final CriticalOpsScheduler criticalOpsScheduler;

    /**
     * Receives each ClockOffset produced by requestDeviceState and keeps the latest, so streams
     * subscribed after the time sync of the connection still have it. Streams that combine with
     * it through withLatestFrom drop every indication that arrives before it has emitted.
     */
    final BehaviorSubject<ClockOffset> notificationSubject = BehaviorSubject.create();

    /**
     * These stay null until observeReconnect assigns them. Each is a published stream that is
     * connected at once, so all subscribers share one upstream indication subscription and miss
     * any indication emitted before they subscribe.
     */
    private ConnectableObservable<byte[]> criticalOpsIndications;
    private ConnectableObservable<byte[]> measurementReadyIndications;
    private ConnectableObservable<byte[]> startCommsIndications;
    private ConnectableObservable<byte[]> sensorConnectedIndications;
    private ConnectableObservable<byte[]> sensorExpirationIndications;
    private ConnectableObservable<byte[]> calExpirationIndications;
    private ConnectableObservable<byte[]> calStatusReadyIndications;
    private ConnectableObservable<byte[]> backfillReadyIndications;

    /**
     * These are built in one step after all indication fields are set, so they are null before
     * observeReconnect emits, and every reconnect replaces them.
     */
    private Observable<SensorConnectedState> sensorConnectedStateObservable;
    private Observable<Measurement> measurementObservable;
    private Observable<CalibrationResponse> calibrationStatusObservable;
    private Observable<TimeStamp> sensorTimeObservable;
    private Observable<TimeStamp> timeSyncObservable;
    private Observable<BatteryState> batteryStateObservable;
    /**
     * PublishSubject does not replay, so subscribers only see values emitted after they subscribe.
     * Both subjects are recreated on every reconnect, so subscribers holding an old subject
     * receive nothing further.
     */
    private PublishSubject<SensorType> sensorTypeSubject;
    private PublishSubject<Measurement> measurementSubject;


    /**
     * Stores the collaborators and does nothing else. No BLE traffic starts until observeReconnect
     * is subscribed.
     */
    public GuardianGattServiceImpl(RxBleConnection bleClient,
                                   Scheduler scheduler,
                                   SensorStore sensorStore,
                                   BleStorage bleStorage,
                                   GstPacketFactory codec,
                                   TimeSource clock,
                                   CriticalOpsScheduler criticalOpsScheduler
    ) {
        this.criticalOpsScheduler = criticalOpsScheduler;
        this.bleClient = bleClient;
        this.scheduler = scheduler;
        this.sensorStore = sensorStore;
        this.bleStorage = bleStorage;
        this.packetCodec = codec;
        this.clock = clock;
    }

    @Override
    public SecretKey getSecretKey() {
        // Reads the key from BleStorage on every call. A key that observeStartResponse stores
        // later is therefore picked up by later calls, and the result is null when nothing is
        // stored.
        return getSessionKey2();
    }

    @Override
    public Observable<SensorType> observeSensorType() {
        return sensorTypeSubject.asObservable();
    }

    @Override
    public Observable<Void> sendSensorType(SensorType type) {
        // The key bytes are read, and the type pushed to sensorTypeSubject, when this method is
        // called rather than on subscription. So observeSensorType subscribers see the type even
        // if the returned Observable is never subscribed or the write fails.
        byte[] key = getSecretKey().getEncoded();
        sensorTypeSubject.onNext(type);

        // The request carries a ready empty payload as its response. Only the first result from
        // the scheduler is kept and mapped to a null Void.
        return Observable.just(passThrough(packetCodec.createSensorPacket(type)))
                .flatMap(request -> criticalOpsScheduler.schedule(
                        request,
                        new AuthenticationOperator(packetCodec, key, this::sendCriticalOpConsuming, false)))
                .map(signedPacket -> (Void) null)
                .take(1);
    }

    @Override
    public Observable<TimeStamp> observeClock() {
        return timeSyncObservable;
    }

    @Override
    public Observable<Measurement> observeSensorSettings() {
        return measurementSubject;
    }

    @Override
    public Observable<Measurement> observeSensorData() {
        return measurementObservable;
    }

    @Override
    public Observable<BatteryState> observeBattery() {
        return batteryStateObservable;
    }

    @Override
    public Observable<CalibrationResponse> observeEvents() {
        return calibrationStatusObservable;
    }

    @Override
    public Observable<SensorConnectedState> observeConnectedState() {
        return sensorConnectedStateObservable;
    }

    /**
     * Enables application security with the stored session key, generating and storing
     * a new key when none is stored yet.
     */
    @Override
    public Observable<StartCommunicationResponsePacket> observeStartResponse() {
        // The key is written back to storage before the exchange even when it is unchanged, so a
        // freshly generated key is stored even if the exchange then times out or fails.
        SecretKey key = getSessionKey2();
        if (key == null) {
            key = AesCrypto.generateKey();
        }

        bleStorage.setGstApplicationKey(key);

        // The operator uses the default key's bytes, while the packet carries the session key
        // through the default cipher. The answer comes from startCommsIndications, as set in
        // buildSecurityRequest.
        return Observable.just(buildSecurityRequest(key))
                .flatMap(authenticationState -> criticalOpsScheduler.schedule(authenticationState,
                        new AuthenticationOperator(AesCrypto.createDefaultKey().getEncoded(), this::sendCriticalOpConsuming)))
                .map(signedPacket -> packetCodec.parseStartCommunicationResponse(signedPacket.responseBytes))
                .timeout(DurationConstants.operationTimeout.getStandardSeconds(), TimeUnit.SECONDS)
                .doOnError(error -> AppLog.logDebug(TAG, "enableApplicationSecurity: error - " + error))
                .take(1)
                .doOnSubscribe(() -> AppLog.logDebug(TAG, "enableApplicationSecurity: SUBSCRIBED"))
                .doOnCompleted(() -> {
                    // The current device MAC is recorded as the last paired one only on
                    // completion. An error or timeout skips this step.
                    bleStorage.setLastPairedGstMac(bleStorage.getBleDeviceMacAddress());
                    AppLog.logDebug(TAG, "enableApplicationSecurity: COMPLETE");
                });
    }

    /**
     * Writes the start communication request and answers with the start comms indication
     * paired with that write.
     */
    @Override
    public Observable<StartCommunicationResponsePacket> observeStartCommunication() {
        // zip pairs the first write result with the first start comms indication and buffers
        // whichever comes first. An indication that arrives before subscription is lost, because
        // the indication stream is already connected.
        return Observable.zip(
                sendNonCriticalOp(PingPacket.create().toBytes()),
                startCommsIndications,
                (written, indication) -> indication)
                .map(packetCodec::parseStartCommunicationResponse)
                .timeout(DurationConstants.operationTimeout.getStandardSeconds(), TimeUnit.SECONDS)
                .doOnError(error -> AppLog.logDebug(TAG, "requestStartCommunication: error - " + error))
                .take(1)
                .doOnSubscribe(() -> AppLog.logDebug(TAG, "requestStartCommunication: SUBSCRIBED"))
                .doOnCompleted(() -> AppLog.logDebug(TAG, "requestStartCommunication: COMPLETED"));
    }


    private AuthenticationOperator.AuthenticationState buildBackfillRequest(
            int authenticationToken, ClockOffset offset, Instant currentTimeTransform) {
        // Shifts the current instant onto the device clock with the offset and sends it in whole
        // seconds. Integer division truncates, so 1,700,000,001,999 ms becomes 1,700,000,001.
        Instant absoluteTime = offset.toAbsolute(currentTimeTransform);
        return new AuthenticationOperator.AuthenticationState(criticalOpsIndications,
                Observable.just(new EmptyPayload().toBytes()),
                DeviceConfigPacket.create(authenticationToken, absoluteTime.getMillis() / 1000, false));
    }

    @Override
    public Observable<ClockOffset> requestDeviceState(boolean replaceKeyDoNotUse) {
        // clock.now() for the request is taken when the method is called. When the device is not
        // married and replaceKeyDoNotUse is false, the filter drops the request, nothing is
        // written, and the stream completes empty without emitting an offset.
        return Observable.just(buildTimeRequest(clock.now()))
                .filter(e -> bleStorage.isMarried() || replaceKeyDoNotUse)
                .flatMap(request -> criticalOpsScheduler.schedule(
                        request,
                        new AuthenticationOperator(getSecretKey().getEncoded(), this::sendCriticalOpConsuming)))
                .map(a -> packetCodec.parseInboundPacket(a.responseBytes).getTimestamp())
                .map(currentTime -> new ClockOffset(clock.now(), currentTime))
                .timeout(DurationConstants.operationTimeout.getStandardSeconds(), TimeUnit.SECONDS)
                .doOnNext(notificationSubject::onNext)
                .doOnError(error -> AppLog.logDebug(TAG, "syncTime: error - " + error))
                .take(1)
                .doOnSubscribe(() -> AppLog.logDebug(TAG, "syncTime: SUBSCRIBED"))
                .doOnCompleted(() -> AppLog.logDebug(TAG, "syncTime: COMPLETED"));
    }

    @Override
    public Observable<TimedCalibrationResponse> observePacket(int authenticationToken) {
        // now is captured once and serves both as the request time and as the timestamp on the
        // returned response, so both carry the same instant.
        Instant now = clock.now().getUtcTime();
        // Takes the latest ClockOffset from notificationSubject (waiting for the first) to build the request.
        return notificationSubject.take(1)
                .map(offset -> buildBackfillRequest(authenticationToken, offset, now))
                .flatMap(request -> criticalOpsScheduler.schedule(request,
                        new AuthenticationOperator(packetCodec, getSecretKey().getEncoded(),
                                this::sendCriticalOpPassThrough, false)))
                .flatMap(r -> calibrationStatusObservable)
                .map(response -> new TimedCalibrationResponse(now, response))
                .take(1);
    }

    @Override
    public Observable<List<Measurement>> observeReadings(long startId, long fromId) {
        // block size = 54, max at a time
        List<IdRangeSplitter.LongRange> splitter = new IdRangeSplitter(54L).splitRange(startId, fromId);
        // The order the splitter returns is reversed, so the ranges are requested in the opposite
        // sequence.
        Collections.reverse(splitter);
        return Observable.from(splitter)

                // ensure packets ordering
                .concatMap(this::requestBackfillRange)
                .take(splitter.size());
    }


    @Override
    public Observable<GuardianGattService> observeReconnect() {

        // defer postpones the first setup until subscription. Each flatMap starts the next
        // characteristic only after the previous one has emitted. If a setup fails, the chain
        // errors and the fields after it keep their earlier values.
        return Observable.defer(() -> subscribeIndication(bleClient, scheduler, CRITICAL_OPS_UUID, "CRITICAL_OPS"))
                .doOnNext(indication -> {
                    AppLog.logDebug(TAG, "CHARACTERISTIC_CRITICAL_OPS indication subscription finished");
                    criticalOpsIndications = indication;
                })

                .flatMap(x -> subscribeIndication(bleClient, scheduler, START_COMMS_RESPONSE_UUID, "START_COMMS_RESPONSE"))
                .doOnNext(indication -> startCommsIndications = indication)

                .flatMap(x -> subscribeIndication(bleClient, scheduler, SENSOR_CONNECTED_STATE_UUID, "SENSOR_CONNECTED_STATE"))
                .doOnNext(indication -> sensorConnectedIndications = indication)

                .flatMap(x -> subscribeIndication(bleClient, scheduler, SENSOR_EXPIRATION_UUID, "SENSOR_EXPIRATION"))
                .doOnNext(indication -> sensorExpirationIndications = indication)

                .flatMap(x -> subscribeIndication(bleClient, scheduler, MEASUREMENT_READY_UUID, "MEASUREMENT_READY"))
                .doOnNext(indication -> measurementReadyIndications = indication)

                .flatMap(x -> subscribeIndication(bleClient, scheduler, SENSOR_CAL_EXPIRATION_UUID, "SENSOR_CAL_EXPIRATION"))
                .doOnNext(indication -> calExpirationIndications = indication)

                .flatMap(x -> subscribeIndication(bleClient, scheduler, CAL_STATUS_READY_UUID, "CAL_STATUS_READY"))
                .doOnNext(indication -> calStatusReadyIndications = indication)

                .flatMap(x -> subscribeIndication(bleClient, scheduler, BACKFILL_READY_UUID, "BACKFILL_READY"))
                .doOnNext(indication -> backfillReadyIndications = indication)

                .map(b -> {
                    AppLog.logDebug(TAG, "all indication subscriptions finished");
                    // The order matters here. createBatteryStateObservable reads
                    // measurementObservable, so it must come after createMeasurementObservable.
                    // measurementSubject can be created afterwards only because
                    // createMeasurementObservable reads that field inside a lambda at emission
                    // time.
                    sensorConnectedStateObservable = createSensorConnectedStateObservable();
                    measurementObservable = createMeasurementObservable();
                    calibrationStatusObservable = createCalibrationStatusObservable();
                    sensorTimeObservable = createSensorTimeObservable();
                    batteryStateObservable = createBatteryStateObservable();
                    timeSyncObservable = createTimeSyncObservable();

                    sensorTypeSubject = PublishSubject.create();
                    measurementSubject = PublishSubject.create();
                    return GuardianGattServiceImpl.this;
                });
    }

    // Sets up the characteristic's indications and connects a shared publisher for them
    private Observable<ConnectableObservable<byte[]>> subscribeIndication(final RxBleConnection client, final Scheduler scheduler,
                                                                          final UUID characteristicUUID, final String tag) {
        // connect() is called before anyone subscribes, so the indication subscription stays
        // active and indications that arrive with no subscriber are dropped.
        return setupIndication(client, scheduler, characteristicUUID, tag)
                .map(c -> {
                    ConnectableObservable<byte[]> indication = c.publish();
                    indication.connect();
                    return indication;
                });
    }

    @Override
    public Observable<TimeStamp> observeClockUpdates() {
        return sensorTimeObservable;
    }

    @Override
    public Observable<Void> sendClockSync() {
        // Emits one null per result from the non-critical write and uses the CONSUME error
        // strategy.
        return sendNonCriticalOp(ZeroedPacket.create().toBytes())
                .map(r -> (Void) null);
    }

    /**
     * Sends a status request over the non-critical ops characteristic.
     */
    @Override
    public Observable<Void> sendBatteryRead() {
        return sendNonCriticalOp(StatusRequestPacket.create().toBytes())
                .map(r -> (Void) null);
    }

    private <T extends SignalPacket> Observable<T> decodePacket(T packet, Observable<byte[]> decryptionIndications) {
        // Signs and decodes the packet against the data read with the stored session key. A CRC
        // failure becomes an empty stream, so the calling flatMap skips that packet and keeps
        // running, while any other error terminates it.
        return packetCodec.signPacket(packet, decryptionIndications, getSessionKey2())
                .onErrorResumeNext(error -> error instanceof CyclicRedundancyException ?
                        Observable.empty() : Observable.error(error));
    }

    private Observable<List<Measurement>> requestBackfillRange(IdRangeSplitter.LongRange range) {
        // zip pairs the range write with the next backfill ready indication. When
        // notificationSubject has no offset yet, withLatestFrom drops the pair and this range
        // emits nothing.
        return Observable.zip(
                sendNonCriticalOp(IntPairPacket.create(range.first, range.second).toBytes()),
                backfillReadyIndications.take(1),
                (written, indication) -> indication)

                .withLatestFrom(notificationSubject, this.packetCodec::parseSignalHeader)
                .switchMap(packet -> packetCodec.signPacket(packet, createBackfillDataObservable(), getSecretKey()))
                .map(this.packetCodec::extractValues)
                .take(1);
    }

    private Observable<byte[]> createBackfillDataObservable() {
        return readCharacteristic(bleClient, scheduler, BACKFILL_DATA_UUID, "BACKFILL_DATA");
    }

    private Observable<byte[]> createCalStatusDataObservable() {
        return readCharacteristic(bleClient, scheduler, CAL_STATUS_DATA_UUID, "CAL_STATUS_DATA");
    }

    private Observable<byte[]> createMeasurementDataObservable() {
        return readCharacteristic(bleClient, scheduler, MEASUREMENT_DATA_UUID, "MEASUREMENT_DATA");
    }

    private AuthenticationOperator.AuthenticationState buildTimeRequest(TimeStamp timeStamp) {
        // The packet is built from the epoch instant and the given UTC time. Only critical ops
        // indications whose first byte is 0x07 count as the response, and an empty indication
        // makes bytes[0] throw, which errors the stream.
        TimeSyncPacket packet = TimeSyncPacket.create(new Instant(0), timeStamp.getUtcTime());
        return new AuthenticationOperator.AuthenticationState(
                criticalOpsIndications,
                criticalOpsIndications.filter(bytes -> bytes[0] == 0x07),
                packet);
    }

    private AuthenticationOperator.AuthenticationState passThrough(PacketPayload targetPayload) {
        // The response stream is a single empty payload rather than device indications.
        return new AuthenticationOperator.AuthenticationState(criticalOpsIndications, Observable.just(new EmptyPayload().toBytes()), targetPayload);
    }

    private AuthenticationOperator.AuthenticationState buildSecurityRequest(SecretKey secretKey) {
        // The session key travels in the packet with the ENCRYPTED key exchange method, using the
        // default cipher. The answer is taken from start comms indications, not critical ops.
        Cipher cipher = AesCrypto.createDefaultCipher();
        EnableApplicationSecurityPacket authPacket = EnableApplicationSecurityPacket.create(
                EnableApplicationSecurityPacket.AuthorizationLevel.GLUCOSE_AND_RATE_OF_CHANGE,
                true,
                EnableApplicationSecurityPacket.KeyExchangeMethod.ENCRYPTED,
                secretKey,
                cipher);

        return new AuthenticationOperator.AuthenticationState(criticalOpsIndications, startCommsIndications, authPacket);
    }

    /**
     * Critical writes use CONSUME here and PASS_THROUGH in the variant below. Only observePacket
     * uses PASS_THROUGH.
     */
    private Observable<byte[]> sendCriticalOpConsuming(byte[] payload) {
        return sendCriticalOp(payload, ErrorStrategy.CONSUME);
    }

    private Observable<byte[]> sendCriticalOpPassThrough(byte[] payload) {
        return sendCriticalOp(payload, ErrorStrategy.PASS_THROUGH);
    }

    private Observable<byte[]> sendNonCriticalOp(byte[] payload) {
        // Every non-critical write uses the CONSUME error strategy, so errors from these writes
        // are handled the same way everywhere.
        return writeCharacteristic(bleClient, scheduler, NON_CRITICAL_OPS_UUID, payload, "NON_CRITICAL_OPS", ErrorStrategy.CONSUME);
    }

    private Observable<byte[]> sendCriticalOp(byte[] payload, ErrorStrategy errorStrategy) {
        return writeCharacteristic(bleClient, scheduler, CRITICAL_OPS_UUID, payload, "CRITICAL_OPS", errorStrategy);
    }

    // MAIN OBSERVABLES
    private Observable<SensorConnectedState> createSensorConnectedStateObservable() {
        // The indicate path marks its states INDICATE and, on each one, overwrites the last
        // connected time with now for CONNECTED and null for anything else.
        Observable<SensorConnectedState> indication = sensorConnectedIndications
                .map(packetCodec::parseInboundResponse)
                .map(SensorConnectedPacket::getSensorState)
                .doOnNext(state -> state.setOrigin(SensorConnectedState.Origin.INDICATE));
        Observable<SensorConnectedState> read = createSensorConnectedStateReadObservable()
                .map(packetCodec::parseInboundResponse)
                .map(SensorConnectedPacket::getSensorState)
                .doOnNext(state -> {
                    state.setOrigin(SensorConnectedState.Origin.READ);
                    if (state.getState() == SensorConnectedState.State.CONNECTED) {
                        if (bleStorage.getLastTimeSensorConnected() == null) {
                            bleStorage.setLastTimeSensorConnected(clock.now());
                        }
                    } else if (state.getState() == SensorConnectedState.State.DISCONNECTED) {
                        bleStorage.setLastTimeSensorConnected(null);
                    }
                });
        // Only the indication part is shared. The read is merged unshared, so each subscriber to
        // the result starts its own characteristic read.
        return indication.doOnNext(state ->
                bleStorage.setLastTimeSensorConnected(state.getState() == SensorConnectedState.State.CONNECTED ? clock.now() : null))
                .share()
                .mergeWith(read);
    }

    private Observable<TimeStamp> createSensorTimeObservable() {
        // Indications that arrive before the first ClockOffset are dropped, and packets that parse
        // to null are skipped. Unlike the time sync stream, nothing is stored here.
        return sensorExpirationIndications
                .withLatestFrom(notificationSubject, packetCodec::parseTimePacket)
                .filter(p -> p != null)
                .map(TimePacket::getTime)
                .share();
    }

    private Observable<byte[]> createSensorConnectedStateReadObservable() {
        return readCharacteristic(bleClient, scheduler, SENSOR_CONNECTED_STATE_UUID, "SENSOR_CONNECTED_STATE");
    }

    private SecretKey getSessionKey2() {
        return bleStorage.getGstApplicationKey();
    }


    /**
     * Derives the battery state from the status flags of each measurement.
     */
    private Observable<BatteryState> createBatteryStateObservable() {
        // statuses is subscribed three times through the shared measurement stream. A status set
        // holding both DEAD and LOW therefore yields both states for one measurement.
        Observable<Set<SensorStatus>> statuses = measurementObservable.map(e -> e.getStatuses());

        return Observable.merge(
                statuses.filter(status -> status.contains(SensorStatus.SERVER_BATTERY_DEAD))
                        .map(b -> BatteryState.DEAD),

                statuses.filter(status -> status.contains(SensorStatus.SERVER_BATTERY_LOW))
                        .map(b -> BatteryState.LOW),

                statuses.filter(status -> !status.contains(SensorStatus.SERVER_BATTERY_DEAD)
                        && !status.contains(SensorStatus.SERVER_BATTERY_LOW))
                        .map(b -> BatteryState.FINE))

                .defaultIfEmpty(BatteryState.UNKNOWN);
    }

    /**
     * On each cal status ready indication, reads and decodes the calibration status data
     * using the latest clock offset.
     */
    private Observable<CalibrationResponse> createCalibrationStatusObservable() {

        // Indications that arrive before the first ClockOffset are dropped. flatMap lets the data
        // reads for closely spaced indications overlap, so responses may come out of order. share
        // makes the parse and read happen once per indication regardless of the number of
        // subscribers.
        return calStatusReadyIndications
                .withLatestFrom(notificationSubject, packetCodec::parseSignalBlock)
                .flatMap(packet -> decodePacket(packet, createCalStatusDataObservable()))
                .map(CalibrationResponse::new)
                .doOnNext(inComingMessage -> AppLog.logDebug(TAG, "createCalibrationStatusObservable: :" + inComingMessage.toString()))
                .share();
    }

    /**
     * Storing and forwarding to measurementSubject happen inside doOnNext. So
     * observeSensorSettings only receives measurements while something subscribes to
     * observeSensorData or observeBattery, and share keeps this to once per indication.
     */
    private Observable<Measurement> createMeasurementObservable() {

        /*
         * On each measurement ready indication, reads and decodes the measurement data
         * using the latest clock offset.
         */
        return measurementReadyIndications
                .withLatestFrom(notificationSubject, packetCodec::parseSignalEntry)
                .flatMap(packet -> decodePacket(packet, createMeasurementDataObservable()))
                .map(Measurement::new)
                .doOnNext(inComingMessage -> {
                    AppLog.logDebug(TAG, "createMeasurementObservable: " + inComingMessage.toString());

                    // The measurement is stored before it is forwarded to observeSensorSettings
                    // subscribers.
                    sensorStore.setSensorState(inComingMessage);
                    measurementSubject.onNext(inComingMessage);
                })
                .share();
    }

    private Observable<TimeStamp> createTimeSyncObservable() {
        // Works like the sensor time stream, but reads SENSOR_CAL_EXPIRATION indications and
        // stores each time in sensorStore. That storage happens only while observeClock has a
        // subscriber.
        return calExpirationIndications
                .withLatestFrom(notificationSubject, packetCodec::parseTimePacket)
                .filter(packet -> packet != null)
                .map(TimePacket::getTime)
                .doOnNext(sensorStore::setSensorTime)
                .share();
    }
}
