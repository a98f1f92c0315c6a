/*
 * Holds the status-display state shared between StatusMessageReactor and the sensor store: a set
 * of active status message types, plus the last glucose value, its rate of change and its
 * timestamp. Readings and message changes are written into it, and stale glucose is dropped
 * against a given time. toAlertInfo then turns the result into a StatusMessageBundle that shows
 * the first active type in declaration order. Jackson reads and writes it by field.
 */
package com.pririrex.guardian.services.alert.reactor;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.StatusMessageBundle;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageType;
import com.pririrex.guardian.services.bluetooth.store.SensorStore;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;

import app.events.DurationConstants;

import java.util.EnumSet;
import java.util.Set;

import org.joda.time.Duration;

/**
 * Field-only detection means the JSON form follows the field names, and getters play no part in
 * it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class AlertState {
    /**
     * Starts with UPDATING_MSG so a new state has a message to show. Callers mutate this set
     * directly through getActiveStatusMessages.
     */
    private final Set<StatusMessageType> activeStatusMessages = EnumSet.of(StatusMessageType.UPDATING_MSG);
    private Integer glucose;
    private double rateOfChange;
    private TimeStamp glucoseTimeStamp;

    private boolean isStale(final Duration duration) {
        // A reading counts as stale when its age is equal to or above staleGlucoseAge, so one
        // exactly at the limit is stale.
        return duration.isLongerThan(DurationConstants.staleGlucoseAge) || duration.isEqual(DurationConstants.staleGlucoseAge);
    }

    private StatusMessageType currentStatusMessage() {
        // EnumSet iterates in declaration order, so this returns the active type declared earliest
        // in StatusMessageType. An empty set makes the index throw ArrayIndexOutOfBoundsException.
        return activeStatusMessages.toArray(new StatusMessageType[0])[0];
    }

    public StatusMessage toAlertInfo(final TimeStamp timeStamp) {
        final Long glucose;
        final TimeStamp glucoseTimeStamp;
        // Without a glucose value, the bundle is stamped with the caller's time instead of a
        // stored reading time.
        if (this.glucose == null) {
            glucose = null;
            glucoseTimeStamp = timeStamp;
        } else {
            glucose = this.glucose.longValue();
            glucoseTimeStamp = this.glucoseTimeStamp;
        }
        return new StatusMessageBundle(glucose, rateOfChange, currentStatusMessage(), glucoseTimeStamp);
    }

    public Set<StatusMessageType> getActiveStatusMessages() {
        return activeStatusMessages;
    }

    public void setRateOfChange(final double rateOfChange) {
        this.rateOfChange = rateOfChange;
    }

    public void merge(final AlertState sensorAlertState) {
        if (sensorAlertState != null) {
            // Message types are added as a union and never removed, while the three glucose fields
            // are overwritten, even with null from the other state.
            activeStatusMessages.addAll(sensorAlertState.activeStatusMessages);
            glucose = sensorAlertState.getGlucose();
            rateOfChange = sensorAlertState.getRateOfChange();
            glucoseTimeStamp = sensorAlertState.getGlucoseTimeStamp();
        }
    }

    public void addStatusMessage(final StatusMessageType statusMessageType) {
        activeStatusMessages.add(statusMessageType);
    }

    public void updateFromSensor(final SensorStore sensorDataSource) {
        if (sensorDataSource != null) {
            merge(sensorDataSource.getAlert());
        }
    }

    public void setGlucose(final Integer glucose) {
        this.glucose = glucose;
    }

    public Integer getGlucose() {
        return glucose;
    }

    public void clearIfStale(final TimeStamp before) {
        if (glucoseTimeStamp != null && before != null) {
            // The age runs from the reading time to the given time. When stale, glucose and
            // SHOWVALUE are dropped, but the timestamp is kept.
            final Duration duration = glucoseTimeStamp.durationUntilStamp(before);
            if (isStale(duration)) {
                glucose = null;
                activeStatusMessages.remove(StatusMessageType.SHOWVALUE);
            }
        }
    }

    public void removeStatusMessage(final StatusMessageType statusMessageType) {
        activeStatusMessages.remove(statusMessageType);
    }

    public TimeStamp getGlucoseTimeStamp() {
        return glucoseTimeStamp;
    }

    public void setGlucoseTimeStamp(TimeStamp glucoseTimeStamp) {
        this.glucoseTimeStamp = glucoseTimeStamp;
    }

    public double getRateOfChange() {
        return rateOfChange;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass is never equal to an
        // AlertState.
        if (o == null || AlertState.class != o.getClass()) return false;

        final AlertState sensorAlertState = (AlertState) o;

        // glucoseTimeStamp is not compared, so two states that differ only in reading time are
        // equal; hashCode leaves it out too, so the two stay consistent.
        if (Double.compare(sensorAlertState.rateOfChange, rateOfChange) != 0) return false;
        if (activeStatusMessages != null ? !activeStatusMessages.equals(sensorAlertState.activeStatusMessages) : sensorAlertState.activeStatusMessages != null)
            return false;
        return glucose != null ? glucose.equals(sensorAlertState.glucose) : sensorAlertState.glucose == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = activeStatusMessages != null ? activeStatusMessages.hashCode() : 0;
        result = 31 * result + (glucose != null ? glucose.hashCode() : 0);
        temp = Double.doubleToLongBits(rateOfChange);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
