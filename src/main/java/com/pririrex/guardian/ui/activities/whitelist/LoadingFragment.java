package com.pririrex.guardian.ui.activities.whitelist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.blur.BlurFragment;

/**
 * Loading screen that tells its host when it has resumed.
 */
public class LoadingFragment extends BlurFragment {

    private LoadingListener listener;

    @Override
    public void onResume() {
        super.onResume();
        // listener is the host object passed to onAttach(Context), so the host is notified after the
        // superclass step.
        listener.onLoadingComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createBlurView(R.layout.fragment_app_unavailable_loading, inflater, container);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement LoadingListener. Otherwise this cast throws ClassCastException.
        listener = (LoadingListener) activity;
    }

    public interface LoadingListener {
        void onLoadingComplete();
    }
}
