package com.pririrex.guardian.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * Dummy fragment created with pre-created View.
 */
public class StaticViewFragment extends DialogFragment {

    /**
     * This must be set before onCreateView is called, or onCreateView returns null.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    /**
     * onCreateView returns this same View on every call, and nothing here inflates or copies it.
     */
    public void setView(View rootView) {
        this.rootView = rootView;
    }
}
