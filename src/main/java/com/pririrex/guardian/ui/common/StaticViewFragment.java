package com.pririrex.guardian.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.c_2;

/**
 * Dummy fragment created with pre-created View.
 */
public class StaticViewFragment extends c_2 {

    /**
     * This must be set before a is called, or a returns null.
     */
    private View rootView;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    /**
     * a returns this same View on every call, and nothing here inflates or copies it.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
