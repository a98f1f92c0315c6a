/*
 * Screen shown for an untested OS version. The layout's message is used as a format string and
 * filled in with the device's Android release. A continue button opens the landing activity chosen
 * from preferences, in a cleared task.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.data.ApplicationStorage;
import app.base.BaseActivity;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.common.blur.BlurFragment;

public class AppDeviceOSGraylistedFragment extends BlurFragment {

    @BindView(R.id.appUnavailableMessageTextView)
    TextView messageText;

    /**
     * Uses the current text as a format pattern. For example, if the text were "OS %s" and the
     * release "9", it becomes "OS 9". Text with no specifier is left unchanged, since the extra
     * argument is ignored.
     */
    private void applyArgumentBackdrop() {
        final String version = String.format(messageText.getText().toString(), Build.VERSION.RELEASE);
        messageText.setText(version);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = createBlurView(R.layout.fragment_app_device_os_graylisted, inflater, container);
        // Must run after createBlurView, because messageText is only bound once the view exists.
        applyArgumentBackdrop();
        return view;
    }

    @OnClick({R.id.graylist_device_os_continue})
    public void graylistContinueClicked() {
        // The result of getActivity() is cast to BaseActivity, so this fragment may only be hosted by a
        // BaseActivity subclass.
        BaseActivity activity = (BaseActivity) getActivity();
        // Preferences come from the hosting activity, which decides between the stored startup
        // step and MainActivity.
        ApplicationStorage prefs = activity.getPreferences();
        // SyvaDor users go to their stored landing activity. Everyone else goes to MainActivity.
        Class<? extends BaseActivity> landing = prefs.isStartupViewEnabled()
                ? (Class<? extends BaseActivity>) prefs.getStartupProgressClass() : MainActivity.class;
        // Clearing the task keeps this warning screen out of the back stack.
        activity.getUiHelper().openClearingTask(landing);
    }
}
