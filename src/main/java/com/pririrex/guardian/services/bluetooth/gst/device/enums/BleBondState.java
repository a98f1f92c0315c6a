/*
 * Maps Android's BluetoothDevice bond-state integers to enum values, keeping the raw integer in
 * state for the reverse direction.
 */
package com.pririrex.guardian.services.bluetooth.gst.device.enums;

import android.bluetooth.BluetoothDevice;

import java.security.InvalidParameterException;

public enum BleBondState {
    NONE(BluetoothDevice.BOND_NONE),
    BONDING(BluetoothDevice.BOND_BONDING),
    BONDED(BluetoothDevice.BOND_BONDED);

    public final int state;

    BleBondState(int val) {
        this.state = val;
    }

    public static BleBondState from(int val) {
        switch (val) {
            case BluetoothDevice.BOND_NONE:
                return BleBondState.NONE;
            case BluetoothDevice.BOND_BONDING:
                return BleBondState.BONDING;
            case BluetoothDevice.BOND_BONDED:
                return BleBondState.BONDED;
        }
        // Any integer other than the three BluetoothDevice constants is rejected rather than
        // mapped to a default.
        throw new InvalidParameterException("Invalid BleBondState integer.");
    }
}
