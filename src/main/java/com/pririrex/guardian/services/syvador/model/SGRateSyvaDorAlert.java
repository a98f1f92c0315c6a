/*
 * A rising or falling rate-of-change alert. When built from alert history, it also records a
 * snooze, or a clearing action with the rate at clearing.
 */
package com.pririrex.guardian.services.syvador.model;

import app.syvador.snapshot.SyvaDorEventMapper;
import app.data.ApplicationStorage;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.syvador.model.type.ChangeType;
import com.pririrex.guardian.storage.model.AlertHistory;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class SGRateSyvaDorAlert extends SyvaDorAlert
{
    private int thresholdRoC;
    /**
     * Boxed, so it stays null until an alert is cleared.
     */
    private Integer clearingRoC;
    private int triggerRoC;

    /**
     * The base alert carries the label of the change type. clearingRoC is left unset here.
     */
    public SGRateSyvaDorAlert(ChangeType alertType, int alertId, TimeStamp triggerTime, long eventId, int thresholdRoC,
                               int triggerRoC)
    {

        super(alertType.getLabel(), alertId, triggerTime, eventId);
        this.thresholdRoC = thresholdRoC;

        this.triggerRoC = triggerRoC;
    }

    /**
     * RISE maps to RISING and any other type maps to FALLING. The threshold is the history's
     * ack-time value, and the trigger rate is its level.
     */
    public SGRateSyvaDorAlert(AlertHistory history, ApplicationStorage applicationStorage)
    {
        this(history.getAlertType() == AlertType.RISE ? ChangeType.RISING : ChangeType.FALLING, 1,
                history.getTriggerTime(),
                SyvaDorEventMapper.hashEventId(applicationStorage.getDeviceUid(), (byte) 2, history.getId().intValue()),
                history.getAckTime().intValue(), history.getLevel().intValue());

        // A snooze only attaches the snooze action. A dismissing action marks the alert cleared
        // and sets the clearing rate to the same level used as the trigger rate. Any other action
        // leaves the alert active, with neither set.
        if (history.getAction() == AlertHistory.AlertAction.SNOOZED)
        {
            setSnoozed(SyvaDorEventMapper.buildSnoozeAction(history));
        }
        else if (AlertHistory.AlertAction.getDismissingActions().contains(history.getAction()))
        {
            setCleared(SyvaDorEventMapper.createAction(history));
            setClearingRoC(history.getLevel().intValue());
        }
    }

    public void setClearingRoC(int clearingRoC)
    {
        this.clearingRoC = clearingRoC;
    }
}
