/*
 * Shows the About screen: app version, a UDI line built from the version name, the transmitter's
 * serial, a switch for sharing analytics data, and links to the EULA, user guide, acknowledgements
 * and analytics info screens. The @BindView fields are filled by ButterKnife.bind in onCreate,
 * while syvaDorStorage, analyticsManager and preferences2 are filled by the members injector
 * through inject. onCreate also starts binding the BLE service; the connector hands itself to
 * bindAlertService, which subscribes to the device stream and pushes each device's name and
 * connection state into transmitterTextView. onDestroy unbinds the service, and toggling the
 * switch writes both the stored preference and the consent setter.
 */
package com.pririrex.guardian.ui.activities.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.analytics.ConsentSetter;
import app.data.AlertSettings;
import app.data.SyvaDorStorage;
import app.di.ui.ActivityComponent;
import app.service.ServiceConnector;
import app.base.FullScreenActivity;
import app.util.debug.DebugLog;
import app.rx.RetryLogger;
import app.util.Pair2;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.api.SensorConnectionStateSource;
import com.pririrex.guardian.services.bluetooth.api.SensorStateProvider;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.connection.GstConnection;
import com.pririrex.guardian.ui.activities.about.acknowledgement.AboutAcknowledgementsActivity;
import com.pririrex.guardian.ui.activities.syvador.SyvadorUrls;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.activities.menu.ActionBarConfigurator;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.Locale;

import rx.Subscription;

public class AboutActivity extends FullScreenActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.about_share_analytics_data_switch)
    Switch shareAnalyticsDataSwitch;

    @BindView(R.id.about_version)
    TextView versionTextView;

    @BindView(R.id.about_transmitter)
    TextView transmitterTextView;

    @BindView(R.id.about_udi)
    TextView udiTextView;

    /**
     * Set by the members injector when inject runs, not by ButterKnife.
     */
    ConsentSetter analyticsManager;

    AlertSettings preferences2;

    SyvaDorStorage syvaDorStorage;

    /**
     * bindAlertService is the connector's callback; it receives the connector so it can reach the
     * service and register its subscriptions with it.
     */
    private final ServiceConnector<BleService> serviceBinder = new ServiceConnector<>(
            BleService.class, this::bindAlertService);

    /**
     * Resolved once when the activity is constructed, through the application instance, and reused
     * by updateTransmitter for every state other than CONNECTED.
     */
    private final String unknownLabel =
            GuardianApplication.getInstance().getString(R.string.LS_Unknown);

    @OnClick(R.id.about_acknowledgements)
    public void onAcknowledgementsClicked() {
        uiHelper.open(AboutAcknowledgementsActivity.class);
    }

    @OnClick(R.id.about_eula)
    public void onEulaClick(View view) {
        uiHelper.open(AboutEulaActivity.class);
    }

    @OnClick(R.id.about_user_guide)
    public void onUserGuideClick(View view) {
        uiHelper.openUrl(SyvadorUrls.userGuideLink(syvaDorStorage));
    }

    @OnCheckedChanged(R.id.about_share_analytics_data_switch)
    public void onShareDataToggled(boolean isChecked) {
        // The stored preference is what onCreate reads back to set the switch, so it and the
        // consent setter are always given the same value.
        preferences2.setFirebaseAnalyticsEnabled(isChecked);
        analyticsManager.setEnabled(isChecked);
    }

    @OnClick(R.id.about_share_analytics_data_text)
    public void onShareAnalyticsDataTextClicked() {
        uiHelper.open(AnalyticsMoreInfoActivity.class);
    }

    // Combines the transmitter name with its connection state and shows it on the main thread
    private Subscription subscribeDeviceStatus(GSTDevice device) {
        // combineLatest emits only after both the name stream and the state stream have emitted,
        // then again on any change. switchMap drops the previous connection's streams when a new
        // connection arrives. retry resubscribes while RetryLogger::logRetry returns true; any
        // later error goes to DebugLog::logIgnoredError.
        return rx.Observable.combineLatest(
                device.getConnectionObservable().map(GstConnection::getCommandPipeline).switchMap(SensorStateProvider::getSensorName),
                device.getConnectionObservable().map(GstConnection::getPacketHandler).switchMap(SensorConnectionStateSource::getSensorState),
                Pair2::new)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retry(RetryLogger::logRetry)
                .subscribe(o -> updateTransmitter(o.first, o.second), DebugLog::logIgnoredError);
    }

    /**
     * Both the device subscription and each per-device status subscription are passed to
     * con.subscribe, so the connector holds all of them.
     */
    private void bindAlertService(ServiceConnector<BleService> con) {
        con.subscribe(con.getService().getDeviceObservable()
                .retry(RetryLogger::logRetry)
                .subscribe(device -> con.subscribe(subscribeDeviceStatus(device)),
                        e -> AppLog.logDebug("AboutActivity", "error in " + "onBluetoothServiceConnected: " + e.getMessage())));
    }

    private void updateTransmitter(String serialNumber, RxBleConnection.RxBleConnectionState state) {
        // Formats the serial with a fixed locale; a null serial becomes the text "null", though it
        // is shown only in the CONNECTED case.
        String formattedTransmitter = String.format(Locale.US, "%1$s", serialNumber);
        // The serial is shown only when the state is CONNECTED. Any other state, including null,
        // shows the unknown label.
        String transmitterText = (state != RxBleConnection.RxBleConnectionState.CONNECTED ? unknownLabel : formattedTransmitter);

        transmitterTextView.setText(transmitterText);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled the same as a back
        // press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceBinder.bind(this);
        setContentView(R.layout.activity_about);
        // Must run before setupToolbar and the calls below, since toolbar, the switch and the text
        // views stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        new ActionBarConfigurator(this).apply();

        // The checked-change listener is already attached here, so if the stored value differs
        // from the layout's initial state, onShareDataToggled runs and writes the same value back.
        shareAnalyticsDataSwitch.setChecked(preferences2.isFirebaseAnalyticsEnabled());

        versionTextView.setText(getAppComponent());

        // checkSyvadorCredentials returns only the version name (or the unknown label), and that
        // fills the template's second argument.
        udiTextView.setText(getString(R.string.udi_template,
                "00763000417345", checkSyvadorCredentials()));
    }

    @Override
    public void onDestroy() {
        serviceBinder.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.injectAboutActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the up arrow on again each time the screen resumes.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onBackPressedFallback() {
        // When hasVisibleCollapsible is true, the fallback does nothing; otherwise it opens
        // MainActivity with openClearTop.
        if (hasVisibleCollapsible()) {
            return;
        }
        uiHelper.openClearTop(MainActivity.class);
    }

    /**
     * Fills app_version_template with versionName and versionCode as a string; if the package
     * lookup fails, it returns the unknown label.
     */
    public String getAppComponent() {
        String versionText;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionText = getString(R.string.app_version_template,
                    pInfo.versionName, String.valueOf(pInfo.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionText = getString(R.string.LS_Unknown);
        }
        return versionText;
    }

    /**
     * Same package lookup as getAppComponent, but it returns only versionName, or the unknown
     * label on failure.
     */
    private String checkSyvadorCredentials() {
        String version;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            version = getString(R.string.LS_Unknown);
        }

        return version;
    }
}
