/*
 * Settings screen for SyvaDor syncing. onCreate() inflates and binds the layout and restores the
 * sync switch from AlertSettings. onResume() shows the stored username and the last upload time.
 * Tapping the upload row disables it, shows progress, sets the title to uploading and asks the
 * bound SyvaDorService for a snapshot upload with this activity as listener. The status, step and
 * error callbacks all run the same reset, which re-enables the row, hides progress, restores the
 * title and rereads the upload time. The service is bound whenever the window gains focus and
 * unbound in onDestroy().
 */
package com.pririrex.guardian.ui.activities.syvador;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.events.IntentTransformer;
import app.data.AlertSettings;
import app.data.SyvaDorStorage;
import app.di.ui.ActivityComponent;
import app.service.ServiceConnector;
import app.base.FullScreenActivity;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.syvador.integrator.SyvaDorService;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.activities.menu.ActionBarConfigurator;
import com.pririrex.guardian.ui.common.DialogName;
import com.pririrex.guardian.ui.common.TimeFormatter;

/**
 * Settings screen for enabling Syvador and requesting immediate upload.
 */
public class SyncToSyvadorActivity extends FullScreenActivity implements SyvadorListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.syncToSyvador_sync_switch) Switch syncSwitch;
    @BindView(R.id.syncToSyvaDor_username) TextView userName;
    @BindView(R.id.syncToSyvador_upload_detail) TextView lastUpdated;
    @BindView(R.id.syncToSyvador_progressbar) ProgressBar progressBar;
    @BindView(R.id.syncToSyvador_upload_now_title)TextView uploadNowTitle;
    @BindView(R.id.syncToSyvador_upload) ViewGroup uploadNowContainer;

    @Inject AlertSettings settings;
    @Inject SyvaDorStorage syvadorClient;

    /**
     * Bound in onWindowFocusChanged(), used in uploadNowClick() and unbound in onDestroy().
     */
    private final ServiceConnector<SyvaDorService> serviceConnection = new ServiceConnector<>(SyvaDorService.class);

    private TimeFormatter dateFormatter;

    @Override
    protected void inject(ActivityComponent component) {
        component.injectSyncToSyvadorActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates and binds the layout and restores the switch; onResume() relies on the bound
        // views, and settings must already be injected at this point.
        getAppComponent();

        // updateLastUploaded() uses this, and onResume() calls that method, so the formatter must
        // exist before the first resume.
        dateFormatter = new TimeFormatter(this);
    }

    @Override
    protected void onDestroy() {
        // The service is unbound before the base class tears the activity down.
        serviceConnection.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a sign-in changed in ChangeSyvadorSignInActivity shows on
        // return.
        userName.setText(syvadorClient.getUsername());
        updateLastUploaded();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onBackPressedFallback() {
        // A visible collapsible stops the fallback here. Otherwise the user is sent to
        // MainActivity through openClearTop.
        if (hasVisibleCollapsible()) {
            return;
        }

        uiHelper.openClearTop(MainActivity.class);
    }

    private void getAppComponent() {
        setContentView(R.layout.activity_sync_to_syvador);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        new ActionBarConfigurator(this).apply();

        // The saved state is applied before the listener is attached, so restoring it does not
        // fire SyvadorSwitchListener.
        syncSwitch.setChecked(settings.isSyncToSyvaDor());

        syncSwitch.setOnCheckedChangeListener(new SyvadorSwitchListener(settings));
    }

    @Override
    public void onCredentialsFailed() {
        // Skips the dialog while another is showing, so repeated credential failures raise at most
        // one. The first button does nothing; the second opens ChangeSyvadorSignInActivity.
        if (!dialogManager.isShowing()) {
            dialogManager.showDialog(DialogName.SYVADOR_UPLOAD_FAILED_CREDENTIALS,
                    new DialogInterface.OnClickListener[]{(d, w) -> {
                    },
                    (d, w) -> uiHelper.open(ChangeSyvadorSignInActivity.class)});
        }
    }

    @OnClick(R.id.syncToSyvador_manage_care_partners)
    public void manageCarePartnersClick() {
        uiHelper.openUrl(SyvadorUrls.entryUrl());
    }

    @OnClick(R.id.syncToSyvador_change_sign_in)
    public void changeSignInClick() {
        uiHelper.open(ChangeSyvadorSignInActivity.class);
    }

    @OnClick(R.id.syncToSyvador_sync)
    public void syncToSyvaDorClick() {
        // Tapping the row goes through the same SyvadorSwitchListener as touching the switch
        // itself.
        syncSwitch.toggle();
    }

    @OnClick(R.id.syncToSyvador_upload)
    public void uploadNowClick() {
        // Disabling the row first blocks another upload request until a listener callback
        // re-enables it.
        uploadNowContainer.setEnabled(false);
        showProgress();
        subscribeSplashRedirect();

        // Relies on the service having been bound in onWindowFocusChanged(); progress comes back
        // through this activity's SyvadorListener methods.
        serviceConnection.getService().requestSnapshotUpload(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs on every focus gain, not once, so binding is requested again whenever the
            // window regains focus.
            serviceConnection.bind(this, new IntentTransformer[0]);
        }
    }

    /**
     * Shows the uploading state and clears the last upload text.
     */
    private void subscribeSplashRedirect() {

        uploadNowTitle.setText(R.string.LS_Settings_SyvaDor_Uploading_Cell);
        // The time is cleared while uploading and is written again by updateLastUploaded() when a
        // callback arrives.
        lastUpdated.setText("");
    }

    /**
     * UI update when the upload status changes.
     */
    @Override
    public void onStatusChanged(int steps) {
        // Every callback ends in the same reset, so even an intermediate status or step event
        // hides the progress bar and re-enables the row.
        checkSyvadorCredentials();
    }

    /**
     * UI update when upload ends with error.
     */
    @Override
    public void onError(Throwable t) {
        // Errors show no message here and only reset the controls; credential problems arrive
        // separately through onCredentialsFailed().
        checkSyvadorCredentials();
    }

    @Override
    public void onStepChanged(int step) {
        checkSyvadorCredentials();
    }

    /**
     * Re-enables the upload controls, hides the progress bar and refreshes the last upload time.
     */
    private void checkSyvadorCredentials() {
        uploadNowContainer.setEnabled(true);
        progressBar.setVisibility(View.GONE);

        restartNotificationService();
        updateLastUploaded();
    }

    private void updateLastUploaded() {
        TimeStamp lastUploaded = syvadorClient.getLastTimeUploaded();
        // A null timestamp means nothing has been uploaded and shows the "never" text. Otherwise
        // the formatted time is inserted into the dated string.
        if (lastUploaded == null) {
            lastUpdated.setText(R.string.LS_Settings_SyvaDor_UploadedNever_CellDetail);
        } else {
            lastUpdated.setText(getString(R.string.LS_Settings_SyvaDor_UploadedDate_CellDetail,
                    dateFormatter.formatDateTimeValue(lastUploaded, false)));
        }
    }

    /**
     * Restores the upload title.
     */
    private void restartNotificationService() {

        uploadNowTitle.setText(R.string.LS_Settings_SyvaDor_Upload_Cell);
    }

    /**
     * Shows the progress bar.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
