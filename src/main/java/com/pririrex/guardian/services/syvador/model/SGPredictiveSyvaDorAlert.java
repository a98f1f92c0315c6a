/*
 * A predictive glucose alert built from the given values or from a stored alert history. When
 * built from history, the warning lead time is looked up from the alert settings for the trigger
 * time of day.
 */
package com.pririrex.guardian.services.syvador.model;

import app.syvador.snapshot.SyvaDorEventMapper;
import app.data.AlertSettings;
import app.data.ApplicationStorage;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.syvador.model.type.PredictiveType;
import com.pririrex.guardian.storage.model.AlertHistory;

import app.util.PeriodFormatter;

import org.joda.time.Duration;
import org.joda.time.LocalTime;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class SGPredictiveSyvaDorAlert extends SyvaDorAlert
{
    private static final Glucose clearingSG = null;
    private static final Integer clearingRateOfChange = null;
    private long thresholdGlucose;
    private int timeBeforeWarning;
    private Glucose triggerSG;
    private int triggerRateOfChange;

    /**
     * The label of the predictive type becomes the alert name passed to the base class.
     */
    public SGPredictiveSyvaDorAlert(PredictiveType alertType, int alertId, TimeStamp triggerTime, long eventId, long thresholdGlucose, int timeBeforeWarning, Glucose triggerSG, int triggerRateOfChange)
    {
        super(alertType.getLabel(), alertId, triggerTime, eventId);
        this.thresholdGlucose = thresholdGlucose;
        this.timeBeforeWarning = timeBeforeWarning;
        this.triggerSG = triggerSG;
        this.triggerRateOfChange = triggerRateOfChange;
    }

    /**
     * HIGH_PREDICTIVE maps to HIGH and every other alert type maps to LOW. The alert id is always
     * 1. The event id is hashed from the device uid, a fixed tag and the history id. The threshold
     * is the history's start-time value, and the trigger rate is its level. The lead time is
     * stored in whole seconds. For example, a 30-minute predictive duration becomes 1800.
     */
    public SGPredictiveSyvaDorAlert(AlertHistory history, AlertSettings alertSettings, ApplicationStorage applicationStorage)
    {
        this(history.getAlertType() == AlertType.HIGH_PREDICTIVE ? PredictiveType.HIGH : PredictiveType.LOW, 1,
                history.getTriggerTime(), SyvaDorEventMapper.hashEventId(applicationStorage.getDeviceUid(), (byte) 2, history.getId().intValue()),
                history.getStartTime().longValue(),
                (int) getPredictiveTime(new LocalTime(history.getTriggerTime().getAndroidDateTime()), history.getAlertType() == AlertType.HIGH_PREDICTIVE ? PredictiveType.HIGH : PredictiveType.LOW,
                        alertSettings).getStandardSeconds(),
                SyvaDorAlert.getGlucose(history),
                history.getLevel().intValue());
    }

    /**
     * Picks between the day and night durations for the given side. The day duration applies when
     * that side is enabled all day, or when isTimeInRange puts the time between the day start and
     * the night start. Otherwise the night duration applies. Any type other than HIGH takes the
     * low settings.
     */
    private static Duration getPredictiveTime(LocalTime time, PredictiveType type, AlertSettings settings)
    {
        if (type == PredictiveType.HIGH)
        {
            if (settings.isHighSgAllDayEnabled() || PeriodFormatter.isTimeInRange(time, settings.getHighSgDayTimeStart(), settings.getHighSgNightTimeStart()))
            {
                return settings.getHighPredictiveDayTime();
            }
            return settings.getHighPredictiveNightTime();
        }
        if (settings.isLowSgAllDayEnabled() || PeriodFormatter.isTimeInRange(time, settings.getLowSgDayTimeStart(), settings.getLowSgNightTimeStart()))
        {
            return settings.getLowPredictiveDayTime();
        }
        return settings.getLowPredictiveNightTime();
    }
}
