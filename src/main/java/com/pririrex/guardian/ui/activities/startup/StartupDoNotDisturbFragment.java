/*
 * Startup wizard page that asks for do-not-disturb policy access and moves the wizard on by itself
 * once access is granted. Its two collaborators are injected in onCreateView, and its listener is
 * the host activity, cast in onAttach. onResume decides whether to call onDndPermissionGranted.
 * The button only asks the host to open the settings.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.data.ApplicationStorage;
import notification.dnd.DndController;
import app.base.ButterKnifeFragment;

import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;

public class StartupDoNotDisturbFragment extends ButterKnifeFragment {

    /**
     * Set by injection in onCreateView, so both this field and dndChecker are null between
     * onAttach and onCreateView.
     */
    ApplicationStorage settingsStore;

    DndController dndChecker;

    private StartupDoNotDisturbFragment.DoNotDisturbListener listener;

    public StartupDoNotDisturbFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_startup_do_not_disturb;
    }

    @Override
    public void onResume() {
        this.showMessage(this.getString(R.string.LS_StartupWizard_DoNotDisturb_Title));
        // Both conditions must hold. If access is granted but isFirstLaunchOfDnd is true, the page
        // stays and shows its button. If access is granted and it is not the first launch, the
        // listener is told on every resume, for example when the user comes back from another
        // activity.
        if (this.dndChecker.isPolicyAccessGranted() && !this.settingsStore.isFirstLaunchOfDnd()) {
            this.listener.onDndPermissionGranted();
        }

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onResume() dereferences dndChecker and settingsStore, so this injection has to have run before
        // onResume() is called.
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.castContext(context);
        // The host must implement DoNotDisturbListener, or the cast throws ClassCastException.
        this.listener = (StartupDoNotDisturbFragment.DoNotDisturbListener)context;
    }

    @OnClick({R.id.do_not_disturb_check_permission})
    public void onClickCheckDnDPermission() {
        // Only asks the host to open the settings. The result is checked in onResume, not here.
        this.listener.onOpenDndSettings();
    }

    public interface DoNotDisturbListener {
        void onOpenDndSettings();

        void onDndPermissionGranted();
    }
}
