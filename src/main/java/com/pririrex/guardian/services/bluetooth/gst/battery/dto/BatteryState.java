/*
 * Battery levels, each tied to a mipmap drawable that serves as its background.
 */
package com.pririrex.guardian.services.bluetooth.gst.battery.dto;

import com.pririrex.diabetes.guardianconnect.R;

import java.util.EnumSet;
import java.util.Set;

public enum BatteryState {
    DEAD(R.mipmap.battery_bg_empty),
    LOW(R.mipmap.battery_level_low),
    FINE(R.mipmap.battery_bg_normal),
    UNKNOWN(R.mipmap.battery_bg_unknown),
    ;

    private int backgroundId;

    BatteryState(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    /**
     * Returns a new mutable EnumSet of DEAD and LOW on each call, so a caller can change it
     * without affecting other callers.
     */
    public static Set<BatteryState> getViewableStates(){
        return EnumSet.of(DEAD, LOW);
    }

    public int getBackgroundId() {
        return backgroundId;
    }
}
