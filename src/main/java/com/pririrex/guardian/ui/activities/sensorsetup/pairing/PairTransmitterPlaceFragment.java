/*
 * Subclasses the base placement fragment only to report true from showsBackButton.
 */
package com.pririrex.guardian.ui.activities.sensorsetup.pairing;

public class PairTransmitterPlaceFragment extends BasePairTransmitterPlaceTransmitterFragment {

    @Override
    protected boolean showsBackButton() {
        return true;
    }
}
