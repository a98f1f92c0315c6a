/*
 * Shows transmitter connection, battery level and sensor life, with entries that open other
 * screens. Each window focus change binds the BLE service. Its callback, bindAlertService,
 * subscribes three service streams whose main-thread handlers update the status views and their
 * text. On every resume, connectionSubject fires so the sensor life countdown is rebuilt from the
 * current time. The close button plays its frame animation, then goes back.
 */
package com.pririrex.guardian.ui.activities.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.service.ServiceConnector;
import app.base.ButtonFeedback;
import app.base.FullScreenActivity;
import app.util.debug.DebugLog;
import app.rx.RetryLogger;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.services.bluetooth.gst.device.enums.TransmitterRFConnectionStatus;
import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider;
import com.pririrex.guardian.services.bluetooth.status.ConnectionStatusSource;
import com.pririrex.guardian.ui.activities.about.AboutActivity;
import com.pririrex.guardian.ui.activities.syvador.SyncToSyvadorActivity;
import com.pririrex.guardian.ui.activities.logbook.LogbookActivity;
import com.pririrex.guardian.ui.activities.sensorsetup.SensorSetupActivity;
import com.pririrex.guardian.ui.activities.settings.AlertSettingsActivity;
import com.pririrex.guardian.ui.common.icons.sensor.SensorBatteryView;
import com.pririrex.guardian.ui.common.icons.sensor.SensorLifeTicker;
import com.pririrex.guardian.ui.common.icons.sensor.SensorLifeView;
import com.pririrex.guardian.ui.common.icons.sensor.TransmitterConnectionView;

import org.joda.time.Duration;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class MenuActivity extends FullScreenActivity {

    /**
     * Seeded with null so combineLatest in subscribeSensorLife can emit as soon as the first
     * ticker arrives. onResume pushes another null, which re-emits the latest ticker so switchMap
     * restarts its countdown from the current time.
     */
    final BehaviorSubject<Void> connectionSubject = BehaviorSubject.create((Void) null);
    /**
     * bindAlertService is the callback; it receives this connector and subscribes to the bound
     * service's streams.
     */
    protected final ServiceConnector<BleService> bleServiceBinder = new ServiceConnector<>(BleService.class,
            this::bindAlertService);

    @BindView(R.id.transmitterConnection)
    protected TransmitterConnectionView transmitterConnectionView;

    @BindView(R.id.transmitterConnectionStatusText)
    protected TextView transmitterConnectionStatusText;

    @BindView(R.id.batteryIndicatorView)
    protected SensorBatteryView batteryIndicatorView;

    @BindView(R.id.batteryLevel)
    protected TextView batteryLevelTextView;

    @BindView(R.id.menuSensorLife)
    protected SensorLifeView sensorLifeView;

    @BindView(R.id.menuSensorLifeStatus)
    protected TextView sensorLifeStatusTextView;

    @BindView(R.id.menu_close)
    ImageView closeButton;

    private Handler handler;

    /**
     * retry re-subscribes while RetryLogger.logRetry returns true. Only an error it declines
     * reaches the handler, which logs it and resets the battery indicator; the subscription then
     * ends.
     */
    private Subscription subscribeBatteryStatus(Observable<ConnectionStatusSource.StatusSnapshot> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe((status) -> updateBatteryStatus(status),
                        (error) -> {
                            DebugLog.logIgnoredError(error);
                            batteryIndicatorView.reset();
                        });
    }

    @OnClick(R.id.menu_About)
    public void startAbout() {
        openScreen(AboutActivity.class);
    }

    @OnClick(R.id.menu_alertSettings)
    public void startAlertSettings() {
        openScreen(AlertSettingsActivity.class);
    }

    private void bindAlertService(ServiceConnector<BleService> connector) {
        // switchMap follows only the latest device: when a new device is emitted, the previous
        // device's service stream is dropped.
        Observable<GstConnection> gstConnector = connector.getService().getDeviceObservable()
                .switchMap(GSTDevice::getServiceObservable);

        Observable<ConnectionStatusSource.StatusSnapshot> observable = connector.getService()
                .getStatusObservable();

        Observable<TransmitterRFConnectionStatus> rFgstConnection = connector.getService().getRfStatus();

        // The subscriptions are handed to the connector rather than stored in the activity.
        Subscription[] subscribers = {
                subscribeTransmitterStatus(rFgstConnection),
                subscribeBatteryStatus(observable),
                subscribeSensorLife(rFgstConnection, gstConnector)

        };
        connector.subscribe(subscribers);
    }

    @OnClick(R.id.menu_syncSyvador)
    public void startSyvaDorSync() {
        openScreen(SyncToSyvadorActivity.class);
    }

    @OnClick(R.id.menu_logbook)
    public void startLogbook() {
        openScreen(LogbookActivity.class);
    }

    @OnClick(R.id.menu_sensorSettings)
    public void startSensorSetup() {
        openScreen(SensorSetupActivity.class);
    }

    /**
     * Unlike the battery stream, an error here is only logged, and the transmitter view keeps its
     * last status.
     */
    private Subscription subscribeTransmitterStatus(Observable<TransmitterRFConnectionStatus> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe(this::updateTransmitterStatus, DebugLog::logIgnoredError);
    }

    private void updateBatteryStatus(ConnectionStatusSource.StatusSnapshot batteryData) {
        // The level text is read back from the view, so it must come after setBatteryData to
        // reflect the new data.
        batteryIndicatorView.setBatteryData(batteryData);
        batteryLevelTextView.setText(batteryIndicatorView.getLevelMessage());
    }

    private Subscription subscribeSensorLife(Observable<TransmitterRFConnectionStatus> transmitterConnection,
                                    Observable<GstConnection> connector) {
        // Tickers come from the command pipeline of the current GST connection, switching to a new
        // connection's sensor icon stream whenever one arrives.
        Observable<SensorLifeTicker> gstSensorIcon = connector.
                map((connection) -> connection.getCommandPipeline()).
                switchMap((sensorState) -> sensorState.getSensorIcon());

        // Every status other than CONNECTED yields a blank ticker (not expired, no start time),
        // which updateSensorLife shows as a reset view.
        Observable<SensorLifeTicker> datalessTicker = transmitterConnection.
                filter((status) -> status != TransmitterRFConnectionStatus.CONNECTED).
                map((disconnected) -> new SensorLifeTicker(false, null));

        // Merging both sources means the most recent ticker from either one wins. switchMap passes
        // each ticker and the current time to createTicker and drops the previous ticker stream,
        // so only one countdown runs at a time.
        return Observable.combineLatest(Observable.merge(gstSensorIcon, datalessTicker), connectionSubject, SensorLifeCombiner.INSTANCE).
                switchMap((ticker) -> SensorLifeTicker.createTicker(ticker, timeProvider.now())).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe((ticker) -> updateSensorLife(ticker), (error) -> {
                    // There is no retry here. After an error the view stays reset and this
                    // subscription delivers no more tickers.
                    AppLog.logError("MenuActivity", "Error while subscribing to Sensor Life events.");
                    resetSensorLife();
                });
    }

    private void updateSensorLife(SensorLifeTicker ticker) {
        // A ticker that is not expired and has no start time carries no sensor data, so the view
        // is cleared instead of a duration being computed.
        if(!ticker.expired && ticker.startTime == null){
            sensorLifeView.reset();
            refreshSensorLifeText();
            return;
        }

        Duration duration = timeProvider.now().
                durationUntilOrZero(ticker.startTime);

        sensorLifeView.setLifeRemaining(ticker.expired, duration);
        refreshSensorLifeText();
    }

    private void updateTransmitterStatus(TransmitterRFConnectionStatus status) {
        // Any status other than CONNECTED is shown as DISCONNECTED, and the battery display is
        // cleared at the same time.
        if (status == TransmitterRFConnectionStatus.CONNECTED) {
            transmitterConnectionView.setStatus(status);
        } else {
            transmitterConnectionView.setStatus(TransmitterRFConnectionStatus.DISCONNECTED);
            refreshBattery();
        }

        transmitterConnectionStatusText.setText(transmitterConnectionView.getStatusMessage());
    }

    private void injectDependencies() {
        GuardianApplication.getInstance().
                getComponent().
                request(this).
                injectManager(this);
    }

    private void applyBackgroundImage() {
        Intent intent = getIntent();
        // The optional "background" extra holds encoded image bytes. Without it the window keeps
        // its default background.
        byte[] arr = intent.getByteArrayExtra("background");

        if (arr != null) {
            Bitmap bmp = BitmapFactory.decodeByteArray(arr, 0, arr.length);
            BitmapDrawable bd = new BitmapDrawable(getResources(), bmp);
            getWindow().setBackgroundDrawable(bd);
        }
    }

    private void refreshBattery() {
        batteryIndicatorView.reset();
        batteryLevelTextView.setText(batteryIndicatorView.getLevelMessage());
    }

    @OnClick(R.id.menu_close)
    public void onCloseMenuClick() {
        // The closing drawable must be set first, because both startCloseAnimation and
        // getAnimationDuration read the button's current drawable. The button is then disabled so
        // a second close cannot start while the delayed back press is pending.
        closeButton.setImageResource(R.drawable.menu_close_end);
        startCloseAnimation();
        closeButton.setEnabled(false);

        handler.postDelayed(() -> {
            onBackPressed();
        }, getAnimationDuration());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        // setContentView must come before ButterKnife.bind, which looks the bound views up in the
        // inflated layout. The handler must exist before the first focus change posts to it.
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        applyBackgroundImage();
        handler = new Handler();
        ButtonFeedback closeButtonSetup = new ButtonFeedback();
        closeButtonSetup.attach(closeButton);
    }

    @Override
    public void onDestroy() {
        bleServiceBinder.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The fade pair is applied on both pause and resume, so transitions into and out of this
        // screen both fade.
        applyTransitionAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectionSubject.onNext((Void) null);
        applyTransitionAnimation();
    }

    private void applyTransitionAnimation() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void resetSensorLife() {
        sensorLifeView.reset();
        refreshSensorLifeText();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs when focus is gained and when it is lost, so both bind and the close
        // animation, started 250 ms later, run on each change.
        bleServiceBinder.bind(this);
        handler.postDelayed(MenuActivity.this::startCloseAnimation, 250);
    }

    private AnimationDrawable getCloseDrawable() {
        // The close button's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        return (AnimationDrawable) closeButton.getDrawable();
    }

    /**
     * Sums every frame but the last. Frames of 40, 40, 40 and 100 ms give 120 ms, so the back
     * press fires as the final frame appears. A single-frame drawable gives 0.
     */
    private long getAnimationDuration() {
        AnimationDrawable drawable = getCloseDrawable();

        long duration = 0;
        for (int i = 0; i < drawable.getNumberOfFrames() - 1; i++) {
            duration += drawable.getDuration(i);
        }

        return duration;
    }

    private void startCloseAnimation() {
        getCloseDrawable().start();
    }

    private void refreshSensorLifeText() {
        sensorLifeStatusTextView.setText(sensorLifeView.getLifeMessage());
    }

    private <T extends Activity> void openScreen(Class<T> screen) {
        Intent intent = new Intent(getBaseContext(), screen);
        startActivity(intent);
    }
}
