/*
 * Screen shown for an untested device. It inflates a blurred layout, swaps in a Japan-specific
 * message on Japan verification builds, and lets the user continue. Continuing opens a landing
 * activity chosen from preferences and clears the current task.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.data.ApplicationStorage;
import app.base.BaseActivity;
import app.util.BuildRegionFlags;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.common.blur.BlurFragment;

public class AppDeviceGraylistedFragment extends BlurFragment {

    @BindView(R.id.appUsableMessageTextView)
    protected TextView useAppWarningText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // useAppWarningText is used right after this call, so createBlurView must have run the
        // view binding by the time it returns.
        View view = createBlurView(R.layout.fragment_app_device_graylisted, inflater, container);

        // Otherwise the layout's own text for appUsableMessageTextView is kept.
        if (BuildRegionFlags.isJapanVerificationBuild()) {
            useAppWarningText.setText(R.string.LS_Android_GraylistedUsableApp_Content_Allow_Japan);
        }

        return view;
    }

    @OnClick({R.id.graylist_device_continue})
    public void graylistContinueClicked() {
        // The result of getActivity() is cast to BaseActivity, so this fragment may only be hosted by a
        // BaseActivity subclass.
        BaseActivity activity = (BaseActivity) getActivity();
        // getPreferences is read from the host activity, so this fragment uses the activity's
        // storage rather than holding its own.
        ApplicationStorage prefs = activity.getPreferences();
        // SyvaDor users go to their stored landing activity. Everyone else goes to MainActivity.
        Class<? extends BaseActivity> landing = prefs.isStartupViewEnabled()
                ? (Class<? extends BaseActivity>) prefs.getStartupProgressClass() : MainActivity.class;
        // openClearingTask starts the landing activity in a cleared task, so Back does not lead
        // back to this warning.
        activity.getUiHelper().openClearingTask(landing);
    }
}
