/*
 * Timestamped set of sensor statuses. Unlike SensorRecord, the set is kept by reference, so
 * changes the caller makes show through getStatuses.
 */
package com.pririrex.guardian.storage.model;

import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;

import java.util.Set;

public class SensorStatusSnapshot extends BaseEntity
{

	private final long               timestamp;
	private final Set<SensorStatus>  statuses;

	public SensorStatusSnapshot(long timestamp, Set<SensorStatus> statuses)
	{
		this.timestamp = timestamp;
		this.statuses = statuses;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public Set<SensorStatus> getStatuses()
	{
		return statuses;
	}
}
