package com.pririrex.guardian.ui.activities.sensorsetup.pairing;

import android.Manifest.permission;
import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.PermissionHandler;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.notification.NotificationService;
import com.pririrex.guardian.services.termination.ServiceManager;
import com.pririrex.guardian.ui.activities.startup.StartupWizardBaseFragment;
import com.pririrex.guardian.ui.common.Refreshable;

import java.util.concurrent.TimeUnit;

/**
 * Pairing page where the user is required to have the current transmitter removed.
 */
public class PairTransmitterRemoveTransmitterFragment extends StartupWizardBaseFragment implements Refreshable {
    /**
     * Set when attached. The activity must implement RemoveTransmitterListener or the cast throws.
     */
    public RemoveTransmitterListener listener;
    @BindView(R.id.pair_transmitter_remove_cover)
    protected View cover;

    private final PermissionHandler locationPermission
            = new PermissionHandler(permission.ACCESS_FINE_LOCATION);

    /**
     * Only ever touched from the main thread here: click handling and the timer callback.
     */
    private boolean permissionRequestPending = false;

    /**
     * Request the fine location permission.
     *
     * The request is made once the BLE or notification service is running, or after
     * at most five seconds otherwise.
     *
     * The flag "permissionRequestPending" keeps a second request from starting while one is pending.
     */
    private void requestLocationPermission() {
        if (permissionRequestPending) {
            return;
        }
        // Set before either branch, so repeated taps during the wait don't start more timers.
        permissionRequestPending = true;
        if (ServiceManager.isServiceRunning(getActivity(), BleService.class)
            || ServiceManager.isServiceRunning(getActivity(), NotificationService.class)) {
            locationPermission.requestPermissionIfNeeded(this);
            permissionRequestPending = false;
        } else {
            // Wait up to five seconds for the BLE service.
            rx.Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .filter(timer -> timer == 5 || ServiceManager.isServiceRunning(getActivity(), BleService.class))
                    .take(1)
                    .subscribe(
                            timer -> {
                                locationPermission.requestPermissionIfNeeded(this);
                                permissionRequestPending = false;
                            },
                            throwable -> { /* forget it! */ });
        }
    }

    @Override
    public void onResume() {
        showMessage(getString(R.string.LS_TransmitterPairIntro1_PairTransmitter));
        super.onResume();
        // The cover is hidden each time onResume() runs and shown again by refresh().
        cover.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result so the handler sees the grant. This class doesn't advance by itself;
        // the user taps again and the granted check passes.
        locationPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pair_transmitter_removetransmitter;
    }

    @Override
    protected boolean showsBackButton() {
        return true;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        castContext(activity);
        listener = (RemoveTransmitterListener) activity;
    }

    @OnClick(R.id.removeTransmitterButton)
    public void onNextClicked() {
        // Moves on only with fine location granted. Otherwise it asks and stays on this page.
        if (locationPermission.isPermissionGranted(this)) {
            listener.onTransmitterRemoved();
        } else {
            requestLocationPermission();
        }
    }

    @Override
    public void refresh() {
        // The cover stays visible until the next onResume().
        cover.setVisibility(View.VISIBLE);
    }

    public interface RemoveTransmitterListener {
        /**
         * Called when the next button is clicked and the location permission is granted.
         */
        void onTransmitterRemoved();
    }

}
