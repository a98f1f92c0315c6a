/*
 * Fragment that tells the user the device is unsupported. It inflates its blurred layout and then
 * fills the placeholder in the title with the fixed name "Android".
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.blur.BlurFragment;

public class AppUnavailableUnsupportedDevice extends BlurFragment {

    @BindView(R.id.appUnavailableTitleTextView)
    TextView titleText;

    /**
     * Treats the title text from the layout as a format string. For example, "%s is not supported"
     * becomes "Android is not supported". onCreateView calls this after createBlurView, because
     * titleText must be bound by then or getText throws.
     */
    private void applyArgumentBackdrop() {
        String deviceMaker = "Android";
        String title = String.format(titleText.getText().toString(), deviceMaker);
        titleText.setText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createBlurView(R.layout.fragment_app_unavailable_unsupported_device, inflater, container);
        applyArgumentBackdrop();
        return view;
    }
}
