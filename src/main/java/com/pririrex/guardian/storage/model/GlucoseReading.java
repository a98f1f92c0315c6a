/*
 * Mutable glucose sample: its value, rate of change, sensor id, MAC address, active sensor
 * statuses and timestamp. Because of @JsonAutoDetect, Jackson reads fields of any visibility and
 * ignores getters, so serialization follows the fields.
 */
package com.pririrex.guardian.storage.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import java.util.HashSet;
import java.util.Set;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class GlucoseReading extends BaseEntity
{
	private Long                    glucose;
	private Double                  glucoseRate;
	private Long                    gstId;
	private String                  macAddress;
	/**
	 * Starts as an empty HashSet, so getActiveStatuses returns a set rather than null before any
	 * setter call.
	 */
	private Set<SensorStatus>       activeStatuses = new HashSet<>();
	private TimeStamp               timeStamp;

	public void setTimeStamp(TimeStamp timeStamp)
	{
		this.timeStamp = timeStamp;
	}

	public void setGlucoseRate(Double glucoseRate)
	{
		this.glucoseRate = glucoseRate;
	}

	public void setMacAddress(String macAddress)
	{
		this.macAddress = macAddress;
	}

	/**
	 * Stores the caller's set itself rather than a copy, so later changes to it show here; null is
	 * also accepted.
	 */
	public void setActiveStatuses(Set<SensorStatus> activeStatuses)
	{
		this.activeStatuses = activeStatuses;
	}

	public void setGlucose(Long glucose)
	{
		this.glucose = glucose;
	}

	public void setGstId(Long gstId)
	{
		this.gstId = gstId;
	}

	public Set<SensorStatus> getActiveStatuses()
	{
		return activeStatuses;
	}

	public Long getGlucose()
	{
		return glucose;
	}

	public Double getGlucoseRate()
	{
		return glucoseRate;
	}

	public Long getGstId()
	{
		return gstId;
	}

	public String getMacAddress()
	{
		return macAddress;
	}

	public TimeStamp getTimeStamp()
	{
		return timeStamp;
	}
}
