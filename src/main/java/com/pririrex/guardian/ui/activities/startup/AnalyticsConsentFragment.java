/*
 * Asks the user to allow or deny analytics and reports the choice to the host activity. Allow and
 * deny first save the choice through saveConsent and then notify the listener. The
 * more-information button only notifies the listener.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.content.Context;

import app.analytics.ConsentSetter;
import app.data.AlertSettings;
import app.base.ButterKnifeFragment;

import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;

public class AnalyticsConsentFragment extends ButterKnifeFragment {

    /**
     * This is the host activity, cast in onAttach. A host that does not implement the interface
     * fails with ClassCastException at attach time.
     */
    private AnalyticsConsentFragment.AnalyticsConsentListener listener;

    ConsentSetter analyticsManager;

    AlertSettings analyticsPrefs;

    public interface AnalyticsConsentListener {
        void onAnalyticsDenied();

        void onAnalyticsAllowed();

        void onMoreInfoRequested();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_analytics_consent;
    }

    /**
     * Writes the same flag to both collaborators, the ConsentSetter first and then AlertSettings.
     */
    private void saveConsent(boolean enabled) {
        this.analyticsManager.setEnabled(enabled);
        this.analyticsPrefs.setFirebaseAnalyticsEnabled(enabled);
    }

    @OnClick({R.id.analytics_consent_more_information_button})
    public void onClickMoreInformation() {
        this.listener.onMoreInfoRequested();
    }

    @OnClick({R.id.analytics_consent_allow_button})
    public void onClickAllowAnalytics() {
        this.saveConsent(true);
        this.listener.onAnalyticsAllowed();
    }

    @OnClick({R.id.analytics_consent_deny_button})
    public void onClickDenyAnalytics() {
        this.saveConsent(false);
        this.listener.onAnalyticsDenied();
    }

    @Override
    public void onResume() {
        this.showMessage(this.getString(R.string.LS_Help_Us_Improve));
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach, before the view exists and before any click can arrive, so
        // saveConsent finds analyticsManager and analyticsPrefs already set.
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
        this.castContext(context);
        this.listener = (AnalyticsConsentFragment.AnalyticsConsentListener)context;
    }
}
