// Stand-in for the transmitter device (the glucose monitor's Bluetooth LE transmitter); test scope only.
package com.pririrex.guardian.testhost;

import static com.pririrex.guardian.testhost.TransmitterFrames.putU16;
import static com.pririrex.guardian.testhost.TransmitterFrames.putU32;
import static com.pririrex.guardian.testhost.TransmitterFrames.u16;
import static com.pririrex.guardian.testhost.TransmitterFrames.u32;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.LongSupplier;

/**
 * Stand-in for the transmitter device (the glucose monitor's Bluetooth LE transmitter). It plugs in
 * beneath the app, into Robolectric's Bluetooth shadows, so the app's own RxAndroidBle 1.4.3 code
 * and its own GATT clients run unchanged:
 * <ul>
 * <li>scan: it calls every {@code BluetoothAdapter.LeScanCallback} registered through
 * {@code startLeScan} (the legacy scan RxBleClient.scanBleDevices(UUID...) uses) with an
 * advertisement listing the Guardian service;</li>
 * <li>bonding: {@code createBond} succeeds while it is bondable; it then adds itself to the adapter's
 * bonded devices and broadcasts ACTION_BOND_STATE_CHANGED;</li>
 * <li>GATT: through ShadowBluetoothDevice's connection interceptor it takes every
 * {@code connectGatt}, offers its services for discovery, reports the link connected, and sits
 * between ShadowBluetoothGatt and the app's callback: it learns each write there, answers each read
 * at read time, tracks the client configuration descriptors, and sends indications and
 * notifications through {@code onCharacteristicChanged}.</li>
 * </ul>
 * The protocol (Guardian ops, the authentication challenge, the signal packets, the GluCos trace
 * page frames) is worked out from how the app builds its requests and parses the answers; the
 * keys are the app's own NetworkConfig values, read at run time. Where the app's code does not
 * show what the device answers (a status request, a clock sync, the command code of a trace page),
 * the choice made here is written at the spot.
 * <p>
 * Use: {@code StandInTransmitter tx = StandInTransmitter.install(application);} before the app
 * scans; then e.g. {@code tx.connectSensor(); tx.emitGlucose(120);}, and assert on
 * {@link #isPaired()}, {@link #getSensorTypeAnswers()}, {@link #getCalibrations()}, ...;
 * {@link #close()} at the end. Answers leave on the stand-in's own thread after a short delay;
 * broadcasts reach the app when the test idles the main looper.
 */
public final class StandInTransmitter implements Closeable {

    // ---- the app's UUIDs and keys, read from the app's classes ----

    private static final String GUARDIAN = "com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattServiceImpl";
    private static final String GLUCOS = "com.pririrex.guardian.services.bluetooth.impl.GluCosUuids";
    private static final String NETWORK_CONFIG = "app.net.NetworkConfig";

    static final UUID GUARDIAN_SERVICE = appConstant(GUARDIAN, "GUARDIAN_SERVICE_UUID");
    static final UUID NON_CRITICAL_OPS = appConstant(GUARDIAN, "NON_CRITICAL_OPS_UUID");
    static final UUID CRITICAL_OPS = appConstant(GUARDIAN, "CRITICAL_OPS_UUID");
    static final UUID START_COMMS_RESPONSE = appConstant(GUARDIAN, "START_COMMS_RESPONSE_UUID");
    static final UUID MEASUREMENT_READY = appConstant(GUARDIAN, "MEASUREMENT_READY_UUID");
    static final UUID MEASUREMENT_DATA = appConstant(GUARDIAN, "MEASUREMENT_DATA_UUID");
    static final UUID SENSOR_CONNECTED_STATE = appConstant(GUARDIAN, "SENSOR_CONNECTED_STATE_UUID");
    static final UUID SENSOR_EXPIRATION = appConstant(GUARDIAN, "SENSOR_EXPIRATION_UUID");
    static final UUID SENSOR_CAL_EXPIRATION = appConstant(GUARDIAN, "SENSOR_CAL_EXPIRATION_UUID");
    static final UUID CAL_STATUS_READY = appConstant(GUARDIAN, "CAL_STATUS_READY_UUID");
    static final UUID CAL_STATUS_DATA = appConstant(GUARDIAN, "CAL_STATUS_DATA_UUID");
    static final UUID BACKFILL_READY = appConstant(GUARDIAN, "BACKFILL_READY_UUID");
    static final UUID BACKFILL_DATA = appConstant(GUARDIAN, "BACKFILL_DATA_UUID");
    /**
     * GSTDeviceImpl.verifyServices wants exactly 13 characteristics in the Guardian service; the
     * app addresses twelve. The thirteenth is a placeholder made up by this stand-in.
     */
    static final UUID GUARDIAN_UNUSED = UUID.nameUUIDFromBytes(
            "stand-in transmitter: 13th Guardian characteristic".getBytes(StandardCharsets.UTF_8));

    /** GluCosGattServiceImpl sets up indications on SERVICE_UUID, writes WRITE_UUID, reads INDICATION_UUID. */
    static final UUID GLUCOS_SERVICE = appConstant(GLUCOS, "SERVICE_UUID");
    static final UUID GLUCOS_READY = GLUCOS_SERVICE;
    static final UUID GLUCOS_WRITE = appConstant(GLUCOS, "WRITE_UUID");
    static final UUID GLUCOS_RESPONSE = appConstant(GLUCOS, "INDICATION_UUID");

    static final UUID GAP_SERVICE = sig(0x1800);
    static final UUID DEVICE_NAME = sig(0x2A00);
    static final UUID DEVICE_INFO_SERVICE = sig(0x180A);
    static final UUID SERIAL_NUMBER = sig(0x2A25);
    static final UUID FIRMWARE_REVISION = sig(0x2A26);
    static final UUID BATTERY_SERVICE = sig(0x180F);
    static final UUID BATTERY_LEVEL = sig(0x2A19);
    static final UUID CLIENT_CONFIG = sig(0x2902);

    /** SensorStatus bits, as the app decodes them (dto/SensorStatus). */
    public static final int SENSOR_CONFIGURATION_NEEDED = 0x0001;
    public static final int TIME_SYNC_NEEDED = 0x0002;
    public static final int SENSOR_IN_INITIALIZATION = 0x0004;
    public static final int SERVER_BATTERY_LOW = 0x0010;
    public static final int SERVER_BATTERY_DEAD = 0x0020;
    public static final int CALIBRATION_REQUIRED = 0x0100;

    /** CalibrationStatus ordinals, as the app decodes them (dto/CalibrationStatus). */
    public static final int CALIBRATION_ACCEPTED = 0;
    public static final int CALIBRATION_REJECTED = 1;
    public static final int CALIBRATION_CHANGE_SENSOR = 2;
    public static final int CALIBRATION_NOT_CALCULATED = 3;

    private static final int NO_GLUCOSE = 0xFFFF;
    private static final int BACKFILL_RECORD_LENGTH = 9;

    // ---- wiring ----

    private final Application application;
    private final BluetoothDevice device;
    private final ShadowBluetoothDevice shadowDevice;
    private final BluetoothAdapter adapter;
    private final ShadowBluetoothAdapter shadowAdapter;
    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in-transmitter");
        t.setDaemon(true);
        return t;
    });
    private final List<Link> links = new CopyOnWriteArrayList<>();

    // ---- device state ----

    private final String serialNumber;
    private volatile String name;
    private volatile String firmware = "1.0.0";
    private volatile boolean advertising = true;
    private volatile boolean inRange = true;
    private int lastBondState = BluetoothDevice.BOND_NONE;
    private volatile long responseDelayMs = 50;
    private volatile long calibrationDelayMs = 1000;
    private volatile LongSupplier clock = System::currentTimeMillis;

    private byte[] sessionKey;
    private int authLevel;
    private int capabilities;
    private byte[] pendingCriticalOp;
    private byte[] challenge;
    private int authFailures;

    private Long syncedServerSeconds;
    private long syncedAtMillis;
    private final long bootMillis;

    private boolean sensorConnected;
    private boolean configurationNeeded;
    private boolean warmingUp;
    private int extraStatusBits;
    private long sensorExpirySeconds = 0xFFFFFFFFL;
    private long calibrationExpirySeconds = 0xFFFFFFFFL;
    private int batteryLevel = 100;
    private int calibrationAnswer = CALIBRATION_ACCEPTED;

    private long nextSequence = 1;
    private final List<Reading> readings = new ArrayList<>();
    private int nextCalibrationSequence = 1;
    private byte[] measurementData;
    private byte[] calibrationData;
    private byte[] backfillData;

    private final List<byte[]> tracePages = new ArrayList<>();
    private int firstTracePage;
    private byte[] glucosChallenge;
    private boolean glucosAuthorized;
    private byte[] glucosResponse = new byte[0];
    private final List<Integer> requestedTracePages = new ArrayList<>();

    private final List<Boolean> sensorTypeAnswers = new ArrayList<>();
    private final List<Calibration> calibrations = new ArrayList<>();
    private final List<long[]> backfillRequests = new ArrayList<>();
    private final List<Write> writes = new CopyOnWriteArrayList<>();

    /** One glucose reading the transmitter holds (for live indication and for backfill). */
    public static final class Reading {
        public final long sequence;
        public final long deviceSeconds;
        public final int value;
        public final int statusBits;
        public final double rateOfChange;

        Reading(long sequence, long deviceSeconds, int value, int statusBits, double rateOfChange) {
            this.sequence = sequence;
            this.deviceSeconds = deviceSeconds;
            this.value = value;
            this.statusBits = statusBits;
            this.rateOfChange = rateOfChange;
        }
    }

    /** A calibration the app sent (DeviceConfigPacket): blood glucose, its device time, the flag. */
    public static final class Calibration {
        public final int bloodGlucose;
        public final long deviceSeconds;
        public final boolean flag;

        Calibration(int bloodGlucose, long deviceSeconds, boolean flag) {
            this.bloodGlucose = bloodGlucose;
            this.deviceSeconds = deviceSeconds;
            this.flag = flag;
        }
    }

    /** A write the app made to one of the transmitter's characteristics. */
    public static final class Write {
        public final UUID characteristic;
        public final byte[] value;

        Write(UUID characteristic, byte[] value) {
            this.characteristic = characteristic;
            this.value = value;
        }
    }

    // ---- install ----

    /** A transmitter with address C4:00:00:00:00:01 and serial number GT0000001A. */
    public static StandInTransmitter install(Application application) {
        return install(application, "C4:00:00:00:00:01", "GT0000001A");
    }

    /**
     * Turns the shadow Bluetooth adapter on, grants the location permission and provider that
     * RxAndroidBle's scan checks, and puts the transmitter in range, advertising and bondable.
     */
    public static StandInTransmitter install(Application application, String macAddress, String serialNumber) {
        return new StandInTransmitter(application, macAddress, serialNumber);
    }

    private StandInTransmitter(Application application, String macAddress, String serialNumber) {
        this.application = application;
        this.serialNumber = serialNumber;
        this.name = serialNumber;
        this.bootMillis = clock.getAsLong();

        // RxAndroidBle works on the default adapter
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        shadowAdapter.setState(BluetoothAdapter.STATE_ON);

        ShadowApplication shadowApplication = Shadow.extract(application);
        shadowApplication.grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT");
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadowLocation = Shadow.extract(locationManager);
        shadowLocation.setLocationEnabled(true);
        shadowLocation.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowLocation.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        device = adapter.getRemoteDevice(macAddress);
        shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowDevice.setCreatedBond(true);
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);

        thread.scheduleWithFixedDelay(this::tick, 0, 250, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        shadowDevice.setGattConnectionInterceptor(null);
        thread.shutdownNow();
    }

    // ---- test controls ----

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMacAddress() {
        return device.getAddress();
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setName(String name) {
        this.name = name;
        shadowDevice.setName(name);
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setAdvertising(boolean advertising) {
        this.advertising = advertising;
    }

    /** Out of range: no advertising, no new connection, and the current link drops. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange) {
            dropConnection();
        }
    }

    /** Whether createBond succeeds. */
    public void setBondable(boolean bondable) {
        shadowDevice.setCreatedBond(bondable);
    }

    /** Bonds or unbonds without the app asking; the change is broadcast like a real one. */
    public void setBonded(boolean bonded) {
        shadowDevice.setBondState(bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
        checkBond();
    }

    /** The link drops as if the transmitter went away (the app sees a disconnection). */
    public void dropConnection() {
        for (Link link : links) {
            link.drop();
        }
    }

    /** Forgets the application key, as a reset transmitter would; the app must pair again. */
    public synchronized void forgetPairing() {
        sessionKey = null;
        authLevel = 0;
    }

    /**
     * Starts out already paired with the given application key (the one the app keeps, e.g. from
     * its BleStorage) at the given authorization level (7: glucose and rate of change).
     */
    public synchronized void setApplicationKey(byte[] key, int authorizationLevel) {
        sessionKey = key.clone();
        authLevel = authorizationLevel;
    }

    /** Capability bits the start-communication answer carries (StartCommunicationResponsePacket). */
    public synchronized void setCapabilities(int capabilities) {
        this.capabilities = capabilities;
    }

    /** Delay before each answer leaves the transmitter. */
    public void setResponseDelayMillis(long millis) {
        responseDelayMs = millis;
    }

    /** Delay between a calibration and its status indication. */
    public void setCalibrationDelayMillis(long millis) {
        calibrationDelayMs = millis;
    }

    /** The wall clock the transmitter keeps time by (milliseconds); System.currentTimeMillis by default. */
    public void setClock(LongSupplier clockMillis) {
        this.clock = clockMillis;
    }

    /** A sensor is attached: indicated to the app, which must then say whether it is new. */
    public void connectSensor() {
        synchronized (this) {
            sensorConnected = true;
            configurationNeeded = true;
            long now = deviceSeconds();
            sensorExpirySeconds = now + TimeUnit.DAYS.toSeconds(7);
            calibrationExpirySeconds = now + TimeUnit.HOURS.toSeconds(2);
        }
        sendLater(SENSOR_CONNECTED_STATE, new byte[]{1}, responseDelayMs);
    }

    /**
     * A sensor that was started in an earlier session: attached, configured and warmed up, so
     * readings carry glucose values at once. Nothing is indicated.
     */
    public synchronized void attachRunningSensor() {
        sensorConnected = true;
        configurationNeeded = false;
        warmingUp = false;
        long now = deviceSeconds();
        sensorExpirySeconds = now + TimeUnit.DAYS.toSeconds(6);
        calibrationExpirySeconds = now + TimeUnit.HOURS.toSeconds(12);
    }

    public void disconnectSensor() {
        synchronized (this) {
            sensorConnected = false;
            warmingUp = false;
        }
        sendLater(SENSOR_CONNECTED_STATE, new byte[]{0}, responseDelayMs);
    }

    /** A new sensor's warm-up is over; readings carry glucose values from now on. */
    public synchronized void endWarmUp() {
        warmingUp = false;
    }

    /** Further SensorStatus bits every reading carries (e.g. {@link #CALIBRATION_REQUIRED}). */
    public synchronized void setExtraStatusBits(int bits) {
        extraStatusBits = bits;
    }

    /** Battery level in percent: read and notified on 0x2A19; 20 or less flags LOW, 0 DEAD in readings. */
    public void setBatteryLevel(int percent) {
        synchronized (this) {
            batteryLevel = percent;
        }
        // Any int is cast to one byte and sent as given, while the Bluetooth Battery Level
        // characteristic is defined only for 0 to 100 percent.
        sendLater(BATTERY_LEVEL, new byte[]{(byte) percent}, responseDelayMs);
    }

    /** How the next calibrations are answered: {@link #CALIBRATION_ACCEPTED} etc. */
    public synchronized void setCalibrationAnswer(int calibrationStatus) {
        calibrationAnswer = calibrationStatus;
    }

    public synchronized void setSensorExpiry(long deviceSeconds) {
        sensorExpirySeconds = deviceSeconds;
    }

    public synchronized void setCalibrationExpiry(long deviceSeconds) {
        calibrationExpirySeconds = deviceSeconds;
    }

    /** A reading with rate of change 0. */
    public Reading emitGlucose(int mgdl) {
        return emitGlucose(mgdl, 0.0);
    }

    /**
     * Takes a reading now, keeps it for backfill and indicates it when the app has paired and
     * subscribed. Without an attached, configured and warmed-up sensor the reading carries no
     * glucose value (0xFFFF), only the status bits.
     */
    public Reading emitGlucose(int mgdl, double rateOfChange) {
        Reading reading;
        TransmitterFrames.Signal signal = null;
        synchronized (this) {
            boolean valid = sensorConnected && !configurationNeeded && !warmingUp;
            reading = new Reading(nextSequence++, deviceSeconds(), valid ? mgdl : NO_GLUCOSE, statusBits(), rateOfChange);
            readings.add(reading);
            if (sessionKey != null) {
                signal = TransmitterFrames.signal(authLevel, reading.sequence, false, reading.deviceSeconds,
                        readingPayload(reading), sessionKey);
                measurementData = signal.data;
            }
        }
        if (signal != null) {
            sendLater(MEASUREMENT_READY, signal.ready, responseDelayMs);
        }
        return reading;
    }

    /** A reading that only reports the current status bits. */
    public Reading emitStatus() {
        return emitGlucose(NO_GLUCOSE);
    }

    /** Adds a trace page (its body, at most 256 bytes) and returns its page id. */
    public synchronized int addTracePage(byte[] body) {
        tracePages.add(body.clone());
        return firstTracePage + tracePages.size() - 1;
    }

    /** The id the first trace page gets. */
    public synchronized void setFirstTracePageId(int id) {
        firstTracePage = id;
    }

    // ---- what the app did ----

    /** True once the app has handed over its application key (EnableApplicationSecurity). */
    public synchronized boolean isPaired() {
        return sessionKey != null;
    }

    public boolean isBonded() {
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public boolean isConnected() {
        for (Link link : links) {
            if (link.connected) {
                return true;
            }
        }
        return false;
    }

    /** Whether the app has subscribed to the given characteristic on the current link. */
    public boolean isSubscribed(UUID characteristic) {
        for (Link link : links) {
            if (link.connected && link.subscribed.contains(characteristic)) {
                return true;
            }
        }
        return false;
    }

    /** The new-sensor answers (SensorTypePacket): true for NEW, false otherwise. */
    public synchronized List<Boolean> getSensorTypeAnswers() {
        return new ArrayList<>(sensorTypeAnswers);
    }

    public synchronized List<Calibration> getCalibrations() {
        return new ArrayList<>(calibrations);
    }

    public synchronized List<Reading> getReadings() {
        return new ArrayList<>(readings);
    }

    /** Backfill ranges the app asked for, each {first, last}. */
    public synchronized List<long[]> getBackfillRequests() {
        return new ArrayList<>(backfillRequests);
    }

    public synchronized List<Integer> getRequestedTracePages() {
        return new ArrayList<>(requestedTracePages);
    }

    /** Server time (seconds) of the last time sync, or null. */
    public synchronized Long getSyncedServerSeconds() {
        return syncedServerSeconds;
    }

    public synchronized int getAuthenticationFailures() {
        return authFailures;
    }

    public List<Write> getWrites() {
        return new ArrayList<>(writes);
    }

    /** The transmitter's clock in seconds: the server time of the last sync plus the time since, else time since start. */
    public synchronized long deviceSeconds() {
        long now = clock.getAsLong();
        return syncedServerSeconds != null
                ? syncedServerSeconds + (now - syncedAtMillis) / 1000
                : (now - bootMillis) / 1000;
    }

    // ---- device internals ----

    private int statusBits() {
        int bits = extraStatusBits;
        if (syncedServerSeconds == null) {
            bits |= TIME_SYNC_NEEDED;
        }
        if (configurationNeeded) {
            bits |= SENSOR_CONFIGURATION_NEEDED;
        }
        if (warmingUp) {
            bits |= SENSOR_IN_INITIALIZATION;
        }
        if (batteryLevel <= 0) {
            bits |= SERVER_BATTERY_DEAD;
        } else if (batteryLevel <= 20) {
            bits |= SERVER_BATTERY_LOW;
        }
        return bits;
    }

    /**
     * SensorReadingPacket.Reading: byte 0 (not read by the app), signal type, sub-type, value,
     * status bits, rate of change x100 (from authorization level 7), one more word (from 0x0f).
     */
    private byte[] readingPayload(Reading r) {
        byte[] p = new byte[authLevel >= 0x0F ? 11 : authLevel >= 0x07 ? 9 : 7];
        p[1] = 0x01;  // GENERIC_GLUCOSE
        p[2] = 0x41;  // ELECTROCHEMICAL_WORK_1
        putU16(p, 3, r.value);
        putU16(p, 5, r.statusBits);
        if (p.length >= 9) {
            putU16(p, 7, (short) Math.round(r.rateOfChange * 100));
        }
        return p;
    }

    private void tick() {
        try {
            checkBond();
            for (Link link : links) {
                if (Shadow.<ShadowBluetoothGatt>extract(link.gatt).isClosed()) {
                    link.connected = false;
                    links.remove(link);
                }
            }
            if (advertising && inRange && !isConnected()) {
                byte[] record = TransmitterFrames.advertisement(GUARDIAN_SERVICE, name);
                for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowAdapter.getLeScanCallbacks())) {
                    // The signal strength is always -60 here, and the same record repeats on every
                    // tick, 250 ms apart, while a real radio reports a varying strength.
                    callback.onLeScan(device, -60, record);
                }
            }
        } catch (RuntimeException e) {
            // a scan callback set changing under us, or a callback failing: try again next tick
        }
    }

    /** Follows the device's bond state into the adapter's bonded set and a bond broadcast. */
    private synchronized void checkBond() {
        int state = device.getBondState();
        if (state == lastBondState) {
            return;
        }
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        if (state == BluetoothDevice.BOND_BONDED) {
            bonded.add(device);
        } else {
            bonded.remove(device);
        }
        shadowAdapter.setBondedDevices(bonded);
        Intent intent = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, lastBondState);
        lastBondState = state;
        application.sendBroadcast(intent);
    }

    private void onNewGattConnection(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        Link link = new Link(gatt, shadowGatt.getGattCallback());
        shadowGatt.setGattCallback(link);
        for (BluetoothGattService service : link.services) {
            shadowGatt.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    shadowGatt.allowCharacteristicNotification(c);
                }
            }
        }
        links.add(link);
        if (inRange) {
            thread.schedule(() -> {
                if (!shadowGatt.isClosed()) {
                    shadowGatt.notifyConnection(device.getAddress());
                }
            }, responseDelayMs, TimeUnit.MILLISECONDS);
        }
    }

    private void sendLater(UUID characteristic, byte[] value, long delayMs) {
        thread.schedule(() -> {
            for (Link link : links) {
                link.send(characteristic, value);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    /** Handles one write; runs on the app's GATT thread before the write is acknowledged. */
    private void onWrite(UUID characteristic, byte[] value) {
        writes.add(new Write(characteristic, value));
        if (value.length == 0) {
            return;
        }
        if (characteristic.equals(NON_CRITICAL_OPS)) {
            onNonCriticalOp(value);
        } else if (characteristic.equals(CRITICAL_OPS)) {
            onCriticalOp(value);
        } else if (characteristic.equals(GLUCOS_WRITE)) {
            onGlucosCommand(value);
        }
    }

    /** Answers a read at the time it is made. */
    private synchronized byte[] onRead(UUID characteristic) {
        if (characteristic.equals(MEASUREMENT_DATA)) {
            return measurementData;
        } else if (characteristic.equals(CAL_STATUS_DATA)) {
            return calibrationData;
        } else if (characteristic.equals(BACKFILL_DATA)) {
            return backfillData;
        } else if (characteristic.equals(SENSOR_CONNECTED_STATE)) {
            return new byte[]{(byte) (sensorConnected ? 1 : 0)};
        } else if (characteristic.equals(BATTERY_LEVEL)) {
            return new byte[]{(byte) batteryLevel};
        } else if (characteristic.equals(DEVICE_NAME)) {
            return name.getBytes(StandardCharsets.UTF_8);
        } else if (characteristic.equals(SERIAL_NUMBER)) {
            return serialNumber.getBytes(StandardCharsets.UTF_8);
        } else if (characteristic.equals(FIRMWARE_REVISION)) {
            return firmware.getBytes(StandardCharsets.UTF_8);
        } else if (characteristic.equals(GLUCOS_RESPONSE)) {
            return glucosResponse;
        }
        return null;
    }

    // ---- Guardian: non-critical ops (PrefixedPayload: type byte, payload) ----

    private void onNonCriticalOp(byte[] op) {
        switch (op[0]) {
            case 4:  // PingPacket: start communication
                sendLater(START_COMMS_RESPONSE, startCommunicationResponse(), responseDelayMs);
                break;
            case 2:  // IntPairPacket: backfill range, both ends inclusive
                if (op.length >= 9) {
                    onBackfillRequest(u32(op, 1), u32(op, 5));
                }
                break;
            case 3:  // StatusRequestPacket ("battery read"); answered, by the stand-in's choice,
                     // with the sensor connected state and the battery level
                synchronized (this) {
                    sendLater(SENSOR_CONNECTED_STATE, new byte[]{(byte) (sensorConnected ? 1 : 0)}, responseDelayMs);
                    sendLater(BATTERY_LEVEL, new byte[]{(byte) batteryLevel}, responseDelayMs);
                }
                break;
            case 0:  // ZeroedPacket ("clock sync"); answered, by the stand-in's choice, with the
                     // sensor and calibration expiration times the app listens for
                sendExpirations();
                break;
            default:
                break;
        }
    }

    /**
     * StartCommunicationResponsePacket: version (u32), extension (u32), authorization level,
     * repairing required, application security enabled, capability bits.
     */
    private synchronized byte[] startCommunicationResponse() {
        byte[] r = new byte[12];
        putU32(r, 0, 1);
        r[8] = (byte) authLevel;
        r[9] = (byte) (sessionKey == null ? 1 : 0);
        r[10] = (byte) (sessionKey != null ? 1 : 0);
        r[11] = (byte) capabilities;
        return r;
    }

    /** TimePacket: seconds (0xFFFFFFFF: none) and a reserved byte. */
    private synchronized void sendExpirations() {
        long sensor = sensorConnected ? sensorExpirySeconds : 0xFFFFFFFFL;
        long calibration = sensorConnected ? calibrationExpirySeconds : 0xFFFFFFFFL;
        byte[] s = new byte[5];
        putU32(s, 0, sensor);
        byte[] c = new byte[5];
        putU32(c, 0, calibration);
        sendLater(SENSOR_EXPIRATION, s, responseDelayMs);
        sendLater(SENSOR_CAL_EXPIRATION, c, responseDelayMs);
    }

    /**
     * BackfillPacket: sequence = first id, time = first record's time; payload: record length,
     * then per id a record of offset seconds (u16), flag, signal type, sub-type, value, status.
     * Ids the transmitter does not hold carry no value.
     */
    private synchronized void onBackfillRequest(long first, long last) {
        backfillRequests.add(new long[]{first, last});
        if (sessionKey == null) {
            return;
        }
        long newest = nextSequence - 1;
        long end = Math.min(last, newest);
        Map<Long, Reading> byId = new LinkedHashMap<>();
        for (Reading r : readings) {
            byId.put(r.sequence, r);
        }
        Reading firstReading = byId.get(first);
        long batchSeconds = firstReading != null ? firstReading.deviceSeconds : deviceSeconds();
        int count = (int) Math.max(0, end - first + 1);
        byte[] payload = new byte[1 + count * BACKFILL_RECORD_LENGTH];
        payload[0] = BACKFILL_RECORD_LENGTH;
        for (int i = 0; i < count; i++) {
            Reading r = byId.get(first + i);
            int off = 1 + i * BACKFILL_RECORD_LENGTH;
            putU16(payload, off, r != null ? (int) Math.max(0, r.deviceSeconds - batchSeconds) : 0);
            payload[off + 3] = 0x01;
            payload[off + 4] = 0x41;
            putU16(payload, off + 5, r != null ? r.value : NO_GLUCOSE);
            putU16(payload, off + 7, r != null ? r.statusBits : 0);
        }
        TransmitterFrames.Signal signal = TransmitterFrames.signal(authLevel, first, false, batchSeconds, payload, sessionKey);
        backfillData = signal.data;
        sendLater(BACKFILL_READY, signal.ready, responseDelayMs);
    }

    // ---- Guardian: critical ops, each authenticated by a challenge ----

    /**
     * First write: the op; the transmitter indicates a challenge (0x02 + 16 bytes). Second write:
     * 0x03 + HMAC-SHA256(key, op || challenge); the key is the app's default key for
     * EnableApplicationSecurity and the application key it carried for every later op. A wrong
     * signature is counted and left unanswered.
     */
    private synchronized void onCriticalOp(byte[] op) {
        if (op[0] == 0x03 && pendingCriticalOp != null && op.length >= 33) {
            byte[] pending = pendingCriticalOp;
            byte[] expected = TransmitterFrames.hmacSha256(keyFor(pending), pending, challenge);
            pendingCriticalOp = null;
            if (!Arrays.equals(expected, Arrays.copyOfRange(op, 1, 33))) {
                authFailures++;
                return;
            }
            performCriticalOp(pending);
            return;
        }
        pendingCriticalOp = op;
        challenge = TransmitterFrames.random(16);
        byte[] indication = new byte[17];
        indication[0] = 0x02;
        System.arraycopy(challenge, 0, indication, 1, 16);
        sendLater(CRITICAL_OPS, indication, responseDelayMs);
    }

    private byte[] keyFor(byte[] op) {
        return op[0] == 0 || sessionKey == null ? defaultKey() : sessionKey;
    }

    private void performCriticalOp(byte[] op) {
        switch (op[0]) {
            case 0:  // EnableApplicationSecurityPacket: level, encrypted, key exchange, IV, key
                if (op.length >= 36) {
                    byte[] iv = Arrays.copyOfRange(op, 4, 20);
                    byte[] key = Arrays.copyOfRange(op, 20, 36);
                    sessionKey = op[3] == 1 ? TransmitterFrames.aesCtr(defaultKey(), iv, key) : key;
                    authLevel = op[1] & 0xFF;
                    sendLater(START_COMMS_RESPONSE, startCommunicationResponse(), responseDelayMs);
                }
                break;
            case 6:  // TimeSyncPacket: local seconds, server seconds; answered with TimestampPacket
                if (op.length >= 9) {
                    syncedServerSeconds = u32(op, 5);
                    syncedAtMillis = clock.getAsLong();
                    byte[] t = new byte[6];
                    t[0] = 0x07;
                    putU32(t, 1, deviceSeconds());
                    t[5] = 1;
                    sendLater(CRITICAL_OPS, t, responseDelayMs);
                }
                break;
            case 5:  // SensorTypePacket: 1 for a new sensor
                if (op.length >= 2) {
                    boolean isNew = op[1] == 1;
                    sensorTypeAnswers.add(isNew);
                    configurationNeeded = false;
                    warmingUp = isNew;
                    sendExpirations();
                }
                break;
            case 4:  // DeviceConfigPacket: blood glucose, its time in seconds, flag
                if (op.length >= 8) {
                    Calibration calibration = new Calibration(u16(op, 1), u32(op, 3), op[7] == 1);
                    calibrations.add(calibration);
                    thread.schedule(() -> answerCalibration(calibration), calibrationDelayMs, TimeUnit.MILLISECONDS);
                }
                break;
            default:
                break;
        }
    }

    /**
     * CalibrationPacket: sequence (u16), time; payload: type, meter-only, value, status, with the
     * test-set answer.
     */
    private void answerCalibration(Calibration calibration) {
        TransmitterFrames.Signal signal;
        synchronized (this) {
            if (sessionKey == null) {
                return;
            }
            if (calibrationAnswer == CALIBRATION_ACCEPTED) {
                calibrationExpirySeconds = deviceSeconds() + TimeUnit.HOURS.toSeconds(12);
            }
            byte[] payload = new byte[5];
            putU16(payload, 2, calibration.bloodGlucose);
            payload[4] = (byte) calibrationAnswer;
            signal = TransmitterFrames.signal(authLevel, nextCalibrationSequence++, true, deviceSeconds(), payload, sessionKey);
            calibrationData = signal.data;
        }
        sendLater(CAL_STATUS_READY, signal.ready, 0);
    }

    private static byte[] defaultKey() {
        return TransmitterFrames.hex(appString(NETWORK_CONFIG, "encodedKey"));
    }

    // ---- GluCos: trace pages over serial frames; each answer is announced by indicating 0x01 ----

    private synchronized void onGlucosCommand(byte[] frame) {
        byte[] payload = TransmitterFrames.glucosPayload(frame);
        int command = u16(frame, 1);
        byte[] response;
        if (payload == null) {
            response = ackNack(3, command);  // NAK_INVALID_CRC
        } else if (command == 5) {  // AuthorizationRequest -> AuthorizationChallenge (6, 32 bytes)
            glucosChallenge = TransmitterFrames.random(32);
            glucosAuthorized = false;
            response = TransmitterFrames.glucosFrame(6, glucosChallenge);
        } else if (command == 7) {  // AuthorizationResponse: HMAC-SHA256 of the challenge
            byte[] key = TransmitterFrames.hex(appString(NETWORK_CONFIG, "KEY_MATERIAL"));
            glucosAuthorized = glucosChallenge != null
                    && Arrays.equals(payload, TransmitterFrames.hmacSha256(key, glucosChallenge));
            response = ackNack(glucosAuthorized ? 1 : 8, command);  // ACK or NAK_INSUFFICIENT_AUTHORIZATION
        } else if (!glucosAuthorized) {
            response = ackNack(8, command);
        } else if (command == 22) {  // StatusRequest -> TimeRangeResponse (0x17): first, last page
            byte[] range = new byte[8];
            putU32(range, 0, tracePages.isEmpty() ? -1 : firstTracePage);
            putU32(range, 4, tracePages.isEmpty() ? -1 : firstTracePage + tracePages.size() - 1);
            response = TransmitterFrames.glucosFrame(0x17, range);
        } else if (command == 29) {  // ResetRequest -> DeviceInfoResponse (0x1e)
            response = TransmitterFrames.glucosFrame(0x1E, deviceInfo());
        } else if (command == 24 && payload.length == 4) {  // page request -> DataRecordPacket
            int page = (int) u32(payload, 0);
            requestedTracePages.add(page);
            int index = page - firstTracePage;
            response = index >= 0 && index < tracePages.size()
                    ? TransmitterFrames.glucosFrame(24, dataRecord(page, tracePages.get(index)))  // command code: the stand-in's choice
                    : ackNack(0x81, command);  // NAK_INVALID_RANGE
        } else {
            response = ackNack(2, command);  // NAK_INVALID_COMMAND_CODE
        }
        glucosResponse = response;
        sendLater(GLUCOS_READY, new byte[]{0x01}, responseDelayMs);
    }

    private static byte[] ackNack(int reply, int command) {
        byte[] p = new byte[3];
        p[0] = (byte) reply;
        putU16(p, 1, command);
        return TransmitterFrames.glucosFrame(1, p);
    }

    /** hardware (u16), firmware (u16), flags (u16), UUID, 20-byte key, start, end, name. */
    private byte[] deviceInfo() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] p = new byte[50 + nameBytes.length + 1];
        putU16(p, 0, 1);
        putU16(p, 2, 1);
        System.arraycopy(TransmitterFrames.uuidBytes(GUARDIAN_SERVICE), 0, p, 6, 16);
        putU32(p, 42, tracePages.isEmpty() ? -1 : firstTracePage);
        putU32(p, 46, tracePages.isEmpty() ? -1 : firstTracePage + tracePages.size() - 1);
        System.arraycopy(nameBytes, 0, p, 50, nameBytes.length);
        return p;
    }

    /** sequence (page id), 16-byte digest (MD5 of the body, the stand-in's choice), body. */
    private static byte[] dataRecord(int page, byte[] body) {
        byte[] b = body.length > 256 ? Arrays.copyOf(body, 256) : body;
        byte[] p = new byte[20 + b.length];
        putU32(p, 0, page);
        try {
            System.arraycopy(MessageDigest.getInstance("MD5").digest(b), 0, p, 4, 16);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        System.arraycopy(b, 0, p, 20, b.length);
        return p;
    }

    // ---- GATT database ----

    private static List<BluetoothGattService> buildServices() {
        int read = BluetoothGattCharacteristic.PROPERTY_READ;
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
        int indicate = BluetoothGattCharacteristic.PROPERTY_INDICATE;
        int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;

        BluetoothGattService guardian = service(GUARDIAN_SERVICE);
        add(guardian, NON_CRITICAL_OPS, write);
        add(guardian, CRITICAL_OPS, write | indicate);
        add(guardian, START_COMMS_RESPONSE, indicate);
        add(guardian, MEASUREMENT_READY, indicate);
        add(guardian, MEASUREMENT_DATA, read);
        add(guardian, SENSOR_CONNECTED_STATE, read | indicate);
        add(guardian, SENSOR_EXPIRATION, indicate);
        add(guardian, SENSOR_CAL_EXPIRATION, indicate);
        add(guardian, CAL_STATUS_READY, indicate);
        add(guardian, CAL_STATUS_DATA, read);
        add(guardian, BACKFILL_READY, indicate);
        add(guardian, BACKFILL_DATA, read);
        add(guardian, GUARDIAN_UNUSED, read);

        BluetoothGattService glucos = service(GLUCOS_SERVICE);
        add(glucos, GLUCOS_READY, indicate);
        add(glucos, GLUCOS_WRITE, write);
        add(glucos, GLUCOS_RESPONSE, read);

        BluetoothGattService gap = service(GAP_SERVICE);
        add(gap, DEVICE_NAME, read);
        BluetoothGattService info = service(DEVICE_INFO_SERVICE);
        add(info, SERIAL_NUMBER, read);
        add(info, FIRMWARE_REVISION, read);
        BluetoothGattService battery = service(BATTERY_SERVICE);
        add(battery, BATTERY_LEVEL, read | notify);

        return Arrays.asList(gap, info, battery, guardian, glucos);
    }

    private static BluetoothGattService service(UUID uuid) {
        return new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    }

    private static void add(BluetoothGattService service, UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
            // ShadowBluetoothGatt answers a read only when the characteristic holds a value; the
            // Link puts the real answer in at read time
            c.setValue(new byte[0]);
        }
        service.addCharacteristic(c);
    }

    /**
     * One GATT connection: sits between ShadowBluetoothGatt and the app's callback (RxAndroidBle's),
     * passing everything on after the transmitter has seen it.
     */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final List<BluetoothGattService> services = buildServices();
        final Map<UUID, BluetoothGattCharacteristic> characteristics = new ConcurrentHashMap<>();
        final Set<UUID> subscribed = Collections.newSetFromMap(new ConcurrentHashMap<>());
        volatile boolean connected;

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
            for (BluetoothGattService s : services) {
                for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                    characteristics.put(c.getUuid(), c);
                }
            }
        }

        /** Indication or notification, if the app enabled it; a fresh object carries each value. */
        void send(UUID uuid, byte[] value) {
            BluetoothGattCharacteristic template = characteristics.get(uuid);
            if (!connected || template == null || !subscribed.contains(uuid)) {
                return;
            }
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, template.getProperties(), template.getPermissions());
            c.setValue(value.clone());
            // The value reaches the app at once, and nothing waits for a confirmation, whereas a
            // real indication is held until the client confirms it before the next is sent.
            app.onCharacteristicChanged(gatt, c);
        }

        void drop() {
            if (connected) {
                Shadow.<ShadowBluetoothGatt>extract(gatt).notifyDisconnection(device.getAddress());
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            if (!connected) {
                // Subscriptions are cleared on every disconnection, and each new Link starts with
                // none, while the Bluetooth Core specification keeps a bonded client's
                // configuration descriptor across connections.
                subscribed.clear();
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            if (status == BluetoothGatt.GATT_SUCCESS && value != null) {
                onWrite(c.getUuid(), value.clone());
            }
            app.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = onRead(c.getUuid());
            c.setValue(value != null ? value : new byte[0]);
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            byte[] value = d.getValue();
            UUID uuid = d.getCharacteristic().getUuid();
            // Any nonzero first byte counts as subscribed, so notification and indication are not
            // told apart, unlike a GATT server, which keeps the two bits of the client
            // configuration descriptor separately.
            if (value != null && value.length > 0 && value[0] != 0) {
                subscribed.add(uuid);
            } else {
                subscribed.remove(uuid);
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorRead(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }
    }

    // ---- app constants ----

    private static Object appField(String className, String field) {
        try {
            java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("stand-in transmitter needs " + className + "." + field, e);
        }
    }

    private static UUID appConstant(String className, String field) {
        return (UUID) appField(className, field);
    }

    private static String appString(String className, String field) {
        return (String) appField(className, field);
    }

    private static UUID sig(int shortUuid) {
        return new UUID(((long) shortUuid << 32) | 0x1000L, 0x800000805F9B34FBL);
    }
}
