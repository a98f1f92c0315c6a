package com.pririrex.guardian.ui.activities.startup.sensorsetup.pairtransmitter;

import com.pririrex.guardian.ui.activities.sensorsetup.pairing.BasePairTransmitterPlaceTransmitterFragment;

/**
 * Place-transmitter step of the startup pairing flow, where placement is not required.
 */
public class StartupPlaceTransmitterFragment extends BasePairTransmitterPlaceTransmitterFragment {

    /**
     * Only this hook differs from the shared base. The pairing activity installs this fragment as
     * the root of its flow.
     */
    @Override
    protected boolean showsBackButton() {
        return false;
    }
}
