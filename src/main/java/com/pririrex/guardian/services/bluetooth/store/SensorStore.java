/*
 * Getter and setter pairs for the last sensor time, measurement and alert state;
 * SensorStateRepository starts its streams from the first two.
 */
package com.pririrex.guardian.services.bluetooth.store;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.reactor.AlertState;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.Measurement;

public interface SensorStore {
    TimeStamp getSensorTime();
    void setSensorTime(TimeStamp time);

    Measurement getSensorState();
    void setSensorState(Measurement dto);

    AlertState getAlert();
    void setAlert(AlertState alert);
}
