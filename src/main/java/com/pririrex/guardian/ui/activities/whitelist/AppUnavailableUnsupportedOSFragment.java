/*
 * Fragment that tells the user the OS version is unsupported. After inflating its blurred layout,
 * it fills the title template with "Android" and the message template with "Android" and the
 * running release.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.blur.BlurFragment;

public class AppUnavailableUnsupportedOSFragment extends BlurFragment   {

    @BindView(R.id.appUnavailableTitleTextView)
    TextView titleText;

    @BindView(R.id.appUnavailableMessageTextView)
    TextView messageText;

    /**
     * The message template takes two arguments in order. For example, "%s %s is not supported"
     * with release "9" gives "Android 9 is not supported".
     */
    private void applyArgumentBackdrop() {
        String deviceMaker = "Android";
        String osVersion = Build.VERSION.RELEASE;
        String msg = String.format(messageText.getText().toString(), deviceMaker, osVersion);
        messageText.setText(msg);
    }

    /**
     * The title template takes only the maker name.
     */
    private void formatTitle() {
        String deviceMaker = "Android";
        String title = String.format(titleText.getText().toString(), deviceMaker);
        titleText.setText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createBlurView(R.layout.fragment_app_unavailable_unsupported_os, inflater, container);
        // The two formatting calls touch different views, so their order does not matter. Both
        // must come after createBlurView, which binds the views.
        formatTitle();
        applyArgumentBackdrop();
        return view;
    }
}
