/*
 * Lists the transmitter's radio connection states, each tied to the Android string resource that
 * is shown for it.
 */
package com.pririrex.guardian.services.bluetooth.gst.device.enums;

import com.pririrex.diabetes.guardianconnect.R;

public enum TransmitterRFConnectionStatus {
    OUT_OF_RANGE(R.string.LS_Dashboard_Status_TransmitterDisconnected),
    DISCONNECTED(R.string.LS_DashboardPanel_TransmitterConnectionStateDisconnected),
    CONNECTED(R.string.LS_DashboardPanel_TransmitterConnectionStateConnected);

    private int resourceId;

    TransmitterRFConnectionStatus(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return this.resourceId;
    }
}
