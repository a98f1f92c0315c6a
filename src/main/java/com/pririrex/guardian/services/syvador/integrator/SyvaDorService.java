/*
 * Android service that, once the BLE service is connected, turns device emissions into periodic
 * messages and uploads them, and also uploads snapshots after first storing any pending trace
 * pages. onCreate injects the fields and then binds to BLE, and bindBle builds one shared periodic
 * stream that feeds two subscriptions: one uploads every periodic message, and one uploads a
 * snapshot at most once per 12 hours after the stored time. Both uploads are skipped while sync is
 * switched off in the alert settings. Bound clients reach the service through LocalBinder and can
 * request an immediate snapshot upload that reports back to a listener.
 */
package com.pririrex.guardian.services.syvador.integrator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.service.ServiceBinder;
import app.service.ServiceConnector;
import app.client.core.cloud.syvador.GM3MessageFactory;
import app.client.core.cloud.syvador.GM3MessageSource;
import app.data.AlertSettings;
import app.data.SyvaDorStorage;
import app.cache.store.TraceDataStore;
import app.util.debug.DebugLog;
import app.util.ErrorReporter;
import app.rx.RetryLogger;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.syvador.model.GM3PeriodicMessage;
import com.pririrex.guardian.services.syvador.model.GM3Snapshot;
import com.pririrex.guardian.ui.activities.syvador.SyvadorListener;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SyvaDorService extends Service {
    private final LocalBinder mBinder = new LocalBinder();
    /**
     * Device emissions are moved onto the computation pool, so loading periodic messages and
     * everything downstream runs there.
     */
    private final Scheduler mSubscribeScheduler = Schedulers.computation();
    /**
     * bindBle runs when the BLE service connects; saveTraceAndSnapshot and requestSnapshotUpload
     * read mBleBinding.getService(), so they depend on that connection.
     */
    private final ServiceConnector<BleService> mBleBinding = new ServiceConnector<>(BleService.class, this::bindBle);

    @Inject GM3MessageFactory uploader;
    @Inject GM3MessageSource snapshotSource;
    @Inject AlertSettings messageSource;
    @Inject SyvaDorStorage dataRepository;
    @Inject TraceDataStore traceStore;
    @Inject TimeSource settingsStore;

    public class LocalBinder extends ServiceBinder<SyvaDorService> {
        @Override
        public SyvaDorService getService() {
            return SyvaDorService.this;
        }
    }

    /**
     * The sync filter is checked on every message, so turning sync off or on takes effect without
     * resubscribing; errors upstream of it are retried as RetryLogger decides.
     */
    private Subscription subscribePeriodic(Observable<GM3PeriodicMessage> periodicObservable) {
        return periodicObservable
                .retry(RetryLogger::logRetry)
                .filter(m -> messageSource.isSyncToSyvaDor())
                .subscribe(this::uploadPeriodicMessage, DebugLog::logIgnoredError);
    }

    private void bindBle(ServiceConnector<BleService> connector) {
        // switchMap drops the message load for an earlier device when a new one is emitted, and
        // share lets both subscriptions below use a single upstream subscription instead of
        // loading each message twice.
        Observable<GM3PeriodicMessage> periodicObservable = connector.getService()
                .getDeviceObservable()
                .observeOn(mSubscribeScheduler)
                .switchMap(snapshotSource::loadPeriodicMessage)
                .share();

        // Both subscriptions are handed to the connector together, one for periodic uploads and
        // one for snapshot uploads.
        connector.subscribe(subscribePeriodic(periodicObservable), subscribeSnapshotUpload(periodicObservable));
    }

    private void uploadSnapshot(GM3Snapshot snapshot) {
        // Background uploads have nobody to notify, so the listener is null.
        uploadSnapshotWithListener(snapshot, null);
    }

    private void uploadSnapshotWithListener(GM3Snapshot snapshot, SyvadorListener listener) {
        AppLog.logDebug("SyvaDorService", "Triggering SNAPSHOT upload.");
        uploader.createSnapshotCommand(snapshot, listener).onMessageReady();
    }

    private Observable<GM3Snapshot> createSnapshotObservable() {
        // If a new snapshot arrives while trace pages are still being saved for the previous one,
        // switchMap abandons that earlier save.
        return snapshots()
                .switchMap(this::saveTraceAndSnapshot);
    }

    // Stores the pending trace pages before the snapshot goes out; on error the snapshot is emitted as it is.
    private Observable<GM3Snapshot> saveTraceAndSnapshot(final GM3Snapshot snapshot) {
        // Reading resumes from the stored page id. The stream ends when the source completes, when
        // no page arrives within a minute (timeout error), or after 30 minutes. reduce collapses
        // the pages to one item, which SnapshotPassThroughFunc replaces with the snapshot. With
        // zero pages, reduce signals an error in RxJava 1, and that error reaches
        // onErrorResumeNext like a timeout does, so the snapshot is emitted once in every case.
        return mBleBinding.getService()
                .getStateStore()
                .readTracePages(dataRepository.getMostRecentTracePageId())
                .doOnNext(page -> {
                    // The stored id is advanced for each page, so the next read continues after
                    // the last page seen.
                    dataRepository.setMostRecentTracePageId(page.getSequence());
                    traceStore.saveTracePage(page);
                    ErrorReporter.report("SyvaDorService", "saved trace page: " + page.getSequence());
                })
                .timeout(1, TimeUnit.MINUTES)
                .takeUntil(Observable.interval(30, TimeUnit.MINUTES))
                .reduce((ts, tick) -> null)
                .map(new SnapshotPassThroughFunc(snapshot))
                .onErrorResumeNext(e -> {
                    // The failure is only reported, and the snapshot still goes on to upload.
                    ErrorReporter.report("SyvaDorService", "e: " + e);
                    return Observable.just(snapshot);
                });
    }

    private Subscription subscribeSnapshotUpload(Observable<GM3PeriodicMessage> periodicObservable) {
        // onBackpressureDrop together with flatMap's concurrency of 1 means periodic messages that
        // arrive while a snapshot is being prepared are dropped, not queued, so snapshot builds
        // never pile up.
        return periodicObservable
                .onBackpressureDrop()
                .filter(m -> messageSource.isSyncToSyvaDor())
                .filter(m -> isUploadAllowed())
                .flatMap(m -> createSnapshotObservable(), 1)
                .retry(RetryLogger::logRetry)
                .subscribe(this::uploadSnapshot, DebugLog::logIgnoredError);
    }

    // Uploads are held back until 12 hours after the stored alarm start.
    private boolean isUploadAllowed() {
        TimeStamp alarmStart = dataRepository.getLastTimeUploaded();
        // A null stored time allows the upload at once. With a stored time of 08:00, the first
        // upload is allowed only after 20:00, because isAfter is strict and exactly 20:00 still
        // fails.
        return alarmStart == null || settingsStore.currentTimeStamp().isAfter(alarmStart.plusHours(12));
    }

    private void injectDependencies() {
        // Fills the @Inject fields; onCreate calls this before binding, because the BLE callbacks
        // use those fields.
        GuardianApplication.getInstance().getComponent().getViewModelComponent().inject(this);
    }

    private void uploadPeriodicMessage(GM3PeriodicMessage periodicMessage) {
        AppLog.logDebug("SyvaDorService", "Triggering PERIODIC upload.");
        uploader.createPeriodicCommand(periodicMessage).onMessageReady();
    }

    protected Observable<GM3Snapshot> snapshots() {
        // Each call asks the uploader for a new counter source to build the snapshot.
        return snapshotSource.loadSnapshot(uploader.createCounterSource());
    }

    public void requestSnapshotUpload(final SyvadorListener listener) {
        // The device is read once, when the request is made; take(1) limits the request to the
        // first snapshot. Only a connected device gets its trace pages saved first, and otherwise
        // the snapshot is uploaded straight away.
        final GSTDevice gstDevice = mBleBinding.getService().getCurrentDevice();
        snapshots()
                .take(1)
                .subscribe(snapshot -> {
                    if (gstDevice != null && gstDevice.isConnected()) {
                        AppLog.logDebug("SyvaDorService", "User triggered snapshot upload");
                        saveTraceAndSnapshot(snapshot)
                                .subscribe(snapsht -> uploadSnapshotWithListener(snapsht, listener), error -> reportUploadError(listener, error));
                    } else {
                        uploadSnapshotWithListener(snapshot, listener);
                    }
                }, error -> reportUploadError(listener, error));
    }

    /**
     * Expects the listener passed through from requestSnapshotUpload to be non-null, because it is
     * told of the error after logging.
     */
    protected void reportUploadError(SyvadorListener listener, Throwable error) {
        AppLog.logError("SyvaDorService", "Error while uploading snapshot: " + error.getMessage());
        listener.onError(error);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come before binding, because bindBle and its streams use the injected
        // fields.
        injectDependencies();
        mBleBinding.bind(this);
    }

    @Override
    public void onDestroy() {
        // The BLE connection is released before the superclass tears the service down.
        mBleBinding.unbind(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }
}
