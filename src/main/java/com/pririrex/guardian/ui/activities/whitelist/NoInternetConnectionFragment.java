/*
 * Fragment for the no-internet screen; it only inflates its blurred layout and has no logic of its
 * own.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.blur.BlurFragment;

public class NoInternetConnectionFragment extends BlurFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createBlurView(R.layout.fragment_app_unavailable_no_internet_connection, inflater, container);
    }
}
