package com.pririrex.guardian.services.bluetooth.gst.guardian;

/**
 * Error handling strategies.
 */
public enum ErrorStrategy {
    /**
     * Do not pass the error to the subscriber.
     */
    CONSUME,
    /**
     * Change service state to idle.
     */
    IDLE,
    /**
     * Pass the error to the subscriber.
     */
    PASS_THROUGH
}
