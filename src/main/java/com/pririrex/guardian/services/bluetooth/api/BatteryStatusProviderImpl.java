/*
 * Derives battery level, battery state and a sensor-life icon by merging three inputs: the
 * inferred connection state, the sensor's GATT service and the battery service. All four streams
 * are built once in the constructor and stored, so every getter returns the same Observable
 * instance. The icon stream pairs an end-of-life flag with a timestamp taken from the sensor-time
 * stream, which is why that stream must exist first.
 */
package com.pririrex.guardian.services.bluetooth.api;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.battery.dto.BatteryState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.GuardianGattService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorConnectedState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.services.bluetooth.status.BatteryService;
import com.pririrex.guardian.ui.common.icons.sensor.SensorLifeTicker;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.Set;

import rx.Observable;

public class BatteryStatusProviderImpl implements BatteryStatusProvider {
    private final SensorConnectionStateSource stateSource;
    private final GuardianGattService sensorSource;
    private final BatteryService batteryService;
    private final TimeSource clock;
    private final Observable<Integer> batteryLevel;
    private final Observable<BatteryState> batteryState;
    private final Observable<TimeStamp> expiryTime;
    private final Observable<SensorLifeTicker> sensorIcon;

    public BatteryStatusProviderImpl(final SensorConnectionStateSource connectionStateSource,
                                     final GuardianGattService sensorSource,
                                     final BatteryService batteryService,
                                     final TimeSource clock) {
        this.stateSource = connectionStateSource;
        this.sensorSource = sensorSource;
        this.batteryService = batteryService;
        this.clock = clock;
        this.batteryLevel = createBatteryLevel();
        this.batteryState = createBatteryState();
        this.expiryTime = createSensorTime();
        // createSensorIcon reads expiryTime through getSensorTime, so this must stay after the
        // createSensorTime assignment; swapped, startWith would be called on a null field.
        this.sensorIcon = createSensorIcon();
    }

    private boolean hasEndOfLifeStatus(final Measurement measurement) {
        final Set<SensorStatus> statuses = measurement.getStatuses();

        return statuses.contains(SensorStatus.SENSOR_END_OF_LIFE)
                || statuses.contains(SensorStatus.CHANGE_SENSOR_ERROR)
                || statuses.contains(SensorStatus.CHANGE_SENSOR);
    }

    @SuppressWarnings("deprecation")
    private TimeStamp currentTime() {
        // Before the half minute the stamp is rounded down to the whole minute, and after second
        // 30 it is kept. Example: 10:15:20 becomes 10:15:00, 10:15:45 is returned unchanged, and
        // exactly second 30 is rounded down too.
        final TimeStamp machinestamp = clock.now();
        if (machinestamp.getAndroidDateTime().getSecondOfMinute() > 30) return machinestamp;

        return machinestamp.minusSeconds(machinestamp.getAndroidDateTime().toLocalTime().secondOfMinute().get());
    }

    /**
     * A connection state of DISCONNECTED yields null, a DEAD sensor battery yields 0, and otherwise
     * the battery service reading is used.
     */
    private Observable<Integer> createBatteryLevel() {
        // Merge keeps no order between the three sources, so whichever emits last sets the current
        // level; a later battery-service reading replaces an earlier null or 0.
        return Observable.merge(
                stateSource.getSensorState().filter(s -> s == RxBleConnection.RxBleConnectionState.DISCONNECTED).map(s -> null),
                sensorSource.observeBattery().filter(b -> b == BatteryState.DEAD).map(b -> 0),
                batteryService.getBatteryLevel()
        );
    }

    private Observable<BatteryState> createBatteryState() {
        // Battery-service readings count only when above zero. Example: 24 maps to LOW and 25 to
        // FINE, while 0 and null are dropped.
        return Observable.merge(
                stateSource.getSensorState().filter(s -> s == RxBleConnection.RxBleConnectionState.DISCONNECTED).map(s -> BatteryState.UNKNOWN),
                sensorSource.observeBattery(),
                batteryService.getBatteryLevel()
                        .filter(i -> i != null && i > 0)
                        .map(i -> i < 25 ? BatteryState.LOW : BatteryState.FINE)
        );
    }

    private Observable<TimeStamp> createSensorTime() {
        // Each connected-state event not coming from a READ emits null, clearing the last time for
        // consumers.
        return Observable.merge(
                sensorSource.observeClockUpdates(),
                sensorSource.observeConnectedState().filter(s -> s.getOrigin() != SensorConnectedState.Origin.READ).map(s -> null)
        );
    }

    private Observable<SensorLifeTicker> createSensorIcon() {
        // combineLatest needs a value from both inputs, so each starts with one, and the icon is
        // built at once from false and a null time; a connected-state event not from a READ resets
        // the flag to false.
        return Observable.combineLatest(
                Observable.merge(
                        sensorSource.observeSensorData().map(m -> hasEndOfLifeStatus(m)),
                        sensorSource.observeConnectedState().filter(s -> s.getOrigin() != SensorConnectedState.Origin.READ).map(s -> false)
                ).startWith(false),
                Observable.merge(
                        getSensorTime().startWith((TimeStamp) null),
                        sensorSource.observeSensorData()
                                .map(m -> hasEndOfLifeStatus(m))
                                .buffer(2, 1)
                                .filter(l -> l.size() == 2 && l.get(0) && !l.get(1))
                                .map(l -> currentTime())
                ),
                SensorLifeTicker::new
        );
    }

    public Observable<TimeStamp> getSensorTime() {
        return expiryTime;
    }

    @Override
    public Observable<Integer> getBatteryLevel() {
        return batteryLevel;
    }

    @Override
    public Observable<SensorLifeTicker> getSensorIcon() {
        return sensorIcon;
    }

    @Override
    public Observable<BatteryState> getBatteryState() {
        return batteryState;
    }
}
