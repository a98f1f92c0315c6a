/*
 * Abstract wizard step that shows the place-transmitter layout and forwards its button click to
 * the host activity, which must implement PlaceTransmitterListener.
 */
package com.pririrex.guardian.ui.activities.sensorsetup.pairing;

import android.content.Context;

import butterknife.OnClick;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.startup.StartupWizardBaseFragment;

public abstract class BasePairTransmitterPlaceTransmitterFragment extends StartupWizardBaseFragment {

    public interface PlaceTransmitterListener {
        void onNextClicked2();
    }

    private PlaceTransmitterListener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pair_transmitter_placetransmitter;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        castContext(context);
        // This cast throws ClassCastException when the host does not implement the listener, and
        // because the listener is only set here, clicks only work after the fragment is attached.
        listener = (PlaceTransmitterListener) context;
    }

    @OnClick(R.id.placeTransmitterButton)
    public void onClickNext() {
        listener.onNextClicked2();
    }
}
