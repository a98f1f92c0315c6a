/*
 * Mutable record of one alert: its type, sensor type, level, the action taken, and its start, end,
 * acknowledge, trigger and cleared times. The two TimeStamp fields are marked @JsonIgnore, so
 * Jackson leaves them out of serialization. AlertAction groups actions into clearing and
 * dismissing sets.
 */
package com.pririrex.guardian.storage.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorType;

import java.util.EnumSet;

import org.joda.time.Duration;

public class AlertHistory extends BaseEntity
{

	private Duration    duration;
	private Long        startTime;
	private Long        endTime;
	private AlertAction action;
	private AlertType   alertType;
	/**
	 * Defaults to UNSPECIFIED rather than null, so getSensorType returns it until a setter call;
	 * setSensorType(null) still stores null.
	 */
	private SensorType  sensorType = SensorType.UNSPECIFIED;
	private Double      level;
	private Long        ackTime;

	@JsonIgnore
	private TimeStamp triggerTime;
	@JsonIgnore
	private TimeStamp clearedTime;

	/**
	 * Takes a primitive that is boxed into the Long field; ackTime stays null until this is
	 * called.
	 */
	public void setAckTime(long value)
	{
		this.ackTime = value;
	}

	public void setClearedTime(TimeStamp time)
	{
		this.clearedTime = time;
	}

	public void setAlertType(AlertType type)
	{
		this.alertType = type;
	}

	public void setSensorType(SensorType sensorType)
	{
		this.sensorType = sensorType;
	}

	public void setAction(AlertAction action)
	{
		this.action = action;
	}

	public void setLevel(Double level)
	{
		this.level = level;
	}

	public void setDuration(Duration duration)
	{
		this.duration = duration;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	public void setTriggerTime(TimeStamp triggerTime)
	{
		this.triggerTime = triggerTime;
	}

	public void setStartTime(Long startTime)
	{
		this.startTime = startTime;
	}

	public AlertAction getAction()
	{
		return action;
	}

	public AlertType getAlertType()
	{
		return alertType;
	}

	public TimeStamp getClearedTime()
	{
		return clearedTime;
	}

	public Long getStartTime()
	{
		return startTime;
	}

	public Long getAckTime()
	{
		return ackTime;
	}

	public Long getEndTime()
	{
		return endTime;
	}

	public Double getLevel()
	{
		return level;
	}

	public SensorType getSensorType()
	{
		return sensorType;
	}

	public Duration getDuration()
	{
		return duration;
	}

	public TimeStamp getTriggerTime()
	{
		return triggerTime;
	}

	public enum AlertAction
	{
		AUTO_CLEARED,
		ONE_TIME_OK,
		ONE_CYCLE_OK,
		TRIGGERED,
		SNOOZED;

		/**
		 * Returns a new, modifiable EnumSet on each call; TRIGGERED is in neither set.
		 */
		public static EnumSet<AlertAction> getClearingActions()
		{
			return EnumSet.of(AUTO_CLEARED, ONE_CYCLE_OK, ONE_TIME_OK);
		}

		/**
		 * The clearing actions plus SNOOZED.
		 */
		public static EnumSet<AlertAction> getDismissingActions()
		{
			return EnumSet.of(AUTO_CLEARED, ONE_CYCLE_OK, ONE_TIME_OK, SNOOZED);
		}
	}
}
