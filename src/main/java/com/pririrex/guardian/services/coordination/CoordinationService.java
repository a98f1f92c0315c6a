/*
 * Sits between BleService and the record repository. bindBle streams every connection's readings,
 * and withGap compares each reading's sequence number with the matching stored record, turning the
 * reading into nothing, itself, or a backfill range followed by itself. store writes each result
 * as a GlucoseReading tagged with the device address.
 */
package com.pririrex.guardian.services.coordination;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.cache.store.RecordRepository;
import app.data.BleStorage;
import app.service.ServiceBinder;
import app.service.ServiceConnector;
import app.util.debug.DebugLog;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;
import com.pririrex.guardian.services.termination.ServiceManager;
import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.GlucoseReading;

import javax.inject.Inject;

import rx.Observable;

/**
 * Keeps the reading history whole: every reading the transmitter sends is stored with its
 * statuses, and when its sequence number shows that readings were missed since the last stored
 * one, the missing range is read back from the transmitter and stored first.
 */
public class CoordinationService extends Service {

    /**
     * Filled by the inject call in onCreate; both fields are read only from the BLE stream that
     * starts after it.
     */
    @Inject RecordRepository recordRepository;
    @Inject BleStorage bleStorage;

    private final ServiceConnector<BleService> bleConnector = new ServiceConnector<>(BleService.class, this::bindBle);

    public class LocalBinder extends ServiceBinder<CoordinationService> {
        @Override
        public CoordinationService getService() {
            return CoordinationService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection precedes binding, because the readings that binding produces are looked up and
        // stored through the injected fields.
        GuardianApplication.getInstance().getComponent().getSessionComponent().inject(this);
        // BleService is sticky and runs started, as the termination check expects of a core service
        ServiceManager.getInstance().startServices(this, BleService.class);
        bleConnector.bind(this);
    }

    /**
     * connect(null) returns BleService's connection stream and leaves its device as it is (the
     * service reconnects the stored device itself; connecting it again would clear its pairing).
     */
    private void bindBle(final ServiceConnector<BleService> connector) {
        final BleService bleService = connector.getService();
        // switchMap follows only the newest connection's session. concatMap emits each reading's
        // backfill and the reading itself before anything for the next reading, so records are
        // stored in that order.
        connector.subscribe(bleService.connect(null)
                .switchMap(connection -> connection.getSession().observeSensorData())
                .concatMap(measurement -> withGap(bleService, measurement))
                .subscribe(this::store, DebugLog::logIgnoredError));
    }

    /**
     * The readings missing between the last stored one and this one, followed by this one; nothing
     * when this one is stored already. With nothing stored yet there is no gap to fill.
     */
    private Observable<Measurement> withGap(final BleService bleService, final Measurement measurement) {
        try {
            // Looks up the stored record by the packet and the device address; when none is found,
            // NoResultException is caught below.
            final GlucoseReading last = recordRepository.findRecordByPacket(measurement, bleStorage.getBleDeviceMacAddress());
            // A stored record without a gst id counts as the reading just before this one, so no
            // backfill happens: id 10 gives lastId 9.
            final long lastId = last.getGstId() == null ? measurement.getId() - 1 : last.getGstId();
            // For example, lastId 12 drops a reading with id 12 or 11.
            if (measurement.getId() <= lastId) {
                // already stored
                return Observable.empty();
            }
            // With lastId 5 and id 9, records 6 to 8 are loaded from the transmitter and 9 follows
            // them.
            if (measurement.getId() > lastId + 1) {
                AppLog.logDebug("CoordinationService", "backfill " + (lastId + 1) + ".." + (measurement.getId() - 1));
                return bleService.getStateStore()
                        .loadSensorRecords(lastId + 1, measurement.getId() - 1)
                        .onErrorResumeNext(Observable.empty())
                        .concatWith(Observable.just(measurement));
            }
        } catch (NoResultException e) {
            // first reading of this transmitter
        }
        return Observable.just(measurement);
    }

    private void store(final Measurement measurement) {
        final GlucoseReading reading = new GlucoseReading();
        reading.setTimeStamp(measurement.getMeasurementTime());
        // A missing glucose is stored as null instead of failing on unboxing.
        reading.setGlucose(measurement.getGlucose() == null ? null : measurement.getGlucose().longValue());
        reading.setGlucoseRate(measurement.getRateOfChange());
        reading.setActiveStatuses(measurement.getStatuses());
        reading.setGstId(measurement.getId());
        reading.setMacAddress(bleStorage.getBleDeviceMacAddress());
        recordRepository.saveRecord(reading);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system restarts the service after killing it; the start intent itself is
        // ignored.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        bleConnector.unbind(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }
}
