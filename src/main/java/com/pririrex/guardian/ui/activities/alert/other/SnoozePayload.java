/*
 * Immutable pair of an alert type and a Joda-Time duration, made Serializable so both can travel
 * together as one value.
 */
package com.pririrex.guardian.ui.activities.alert.other;

import com.pririrex.guardian.services.alert.type.AlertType;

import java.io.Serializable;

import org.joda.time.Duration;

public class SnoozePayload implements Serializable {
    private final Duration duration;
    private final AlertType alertType;

    /**
     * Neither argument is checked, so a null alert type or duration is stored and returned as it
     * is.
     */
    public SnoozePayload(AlertType alertType, org.joda.time.Duration duration) {
        this.alertType = alertType;
        this.duration = duration;
    }

    public org.joda.time.Duration getDuration() {
        return duration;
    }

    public AlertType getAlertType() {
        return alertType;
    }
}
