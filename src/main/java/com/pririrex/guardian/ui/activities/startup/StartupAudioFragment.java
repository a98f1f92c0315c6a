/*
 * Startup wizard page for audio alerts. It shows its title on resume and reports a press on its
 * alert button to the host activity.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.content.Context;

import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;

public class StartupAudioFragment extends StartupWizardBaseFragment {

    private StartupAudioFragment.AudioListener listener;

    public StartupAudioFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_startup_audio;
    }

    @Override
    protected boolean showsBackButton() {
        // Unlike the analytics information page, this page reports no back button.
        return false;
    }

    @Override
    public void onResume() {
        this.showMessage(this.getString(R.string.LS_StartupWizard_AlertIntro1_Title));
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.castContext(context);
        // The host activity must implement AudioListener; otherwise the cast throws
        // ClassCastException when the fragment attaches.
        this.listener = (StartupAudioFragment.AudioListener)context;
    }

    @OnClick({R.id.startup_low_glucose_alert_button})
    public void startupAudioButton() {
        this.listener.onAudioButtonClicked();
    }

    public interface AudioListener {
        void onAudioButtonClicked();
    }
}
