/*
 * Shared base for startup wizard pages that show the notification layout and pass a press on its
 * single button to the host activity. Subclasses inherit the layout, the title message and the
 * listener wiring.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.content.Context;

import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;

public abstract class BaseStartupWizardNotificationFragment extends StartupWizardBaseFragment {

    private BaseStartupWizardNotificationFragment.NotificationListener listener;

    public BaseStartupWizardNotificationFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_startup_notification;
    }

    @Override
    public void onResume() {
        this.showMessage(this.getString(R.string.LS_StartupWizard_Notifications_Title));
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.castContext(context);
        // castContext runs first. The host must implement NotificationListener, or attaching fails
        // with ClassCastException.
        this.listener = (BaseStartupWizardNotificationFragment.NotificationListener)context;
    }

    @OnClick({R.id.startupNotificationButton})
    public void onClickStartupNotificationButton() {
        this.listener.onStartupNotificationClicked();
    }

    public interface NotificationListener {
        void onStartupNotificationClicked();
    }
}
