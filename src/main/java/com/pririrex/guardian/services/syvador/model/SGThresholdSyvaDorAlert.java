/*
 * A glucose threshold alert, built directly or from alert history, that carries the trigger
 * reading and the threshold value.
 */
package com.pririrex.guardian.services.syvador.model;

import app.syvador.snapshot.SyvaDorEventMapper;
import app.data.ApplicationStorage;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.syvador.model.type.GlucoseThreshold;
import com.pririrex.guardian.storage.model.AlertHistory;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class SGThresholdSyvaDorAlert extends SyvaDorAlert
{
    private long thresholdGlucose;
    private Glucose clearingSG;
    private Glucose triggerSG;


    /**
     * The threshold's label becomes the alert name. clearingSG is not set by this constructor.
     */
    public SGThresholdSyvaDorAlert(GlucoseThreshold glucoseThreshold, int alertId, TimeStamp triggerTime, long eventId,
                                    Glucose triggerSG, long thresholdGlucose)
    {
        super(glucoseThreshold.getLabel(), alertId, triggerTime, eventId);
        this.triggerSG = triggerSG;
        this.thresholdGlucose = thresholdGlucose;
    }

    /**
     * The threshold kind comes from GlucoseThreshold.fromAlertType, and the alert id is always 1.
     * The event id is hashed like the other history-based alerts. The threshold glucose is the
     * history's ack-time value as a long.
     */
    public SGThresholdSyvaDorAlert(AlertHistory history, ApplicationStorage applicationStorage)
    {
        this(GlucoseThreshold.fromAlertType(history.getAlertType()), 1, history.getTriggerTime(),
                SyvaDorEventMapper.hashEventId(applicationStorage.getDeviceUid(), (byte) 2, history.getId().intValue()),
                SyvaDorAlert.getGlucose(history), history.getAckTime().longValue());
    }
}
