package com.pririrex.guardian.services.alert;

import com.pririrex.guardian.common.time.TimeStamp;

/**
 * All objects interested with blood sugar events will implement this.
 */
public interface GlucoseAlertListener {

    /**
     * Guardian [blood sugar, rate of change, time when received]
     */
    void onGlucoseReading(Integer blood, double rate, TimeStamp timeStamp);

}
