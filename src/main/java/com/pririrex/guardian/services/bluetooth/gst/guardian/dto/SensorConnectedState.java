/*
 * Pairs a fixed connected or disconnected state with a changeable origin, which records whether
 * the state came from a read or an indication. The origin stays UNKNOWN until setOrigin is called.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.dto;

public class SensorConnectedState {

    public enum State {DISCONNECTED, CONNECTED};
    public enum Origin {UNKNOWN, READ, INDICATE};

    private Origin origin = Origin.UNKNOWN;
    private final State state;

    public SensorConnectedState(State state) {
        this.state = state;
    }

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin origin) {
        this.origin = origin;
    }

    public State getState() {
        return state;
    }
}
