/*
 * Immutable, timestamped sensor data with its signature. Both arrays are cloned on construction
 * and on every get, so callers can't change the stored bytes.
 */
package com.pririrex.guardian.storage.model;

public class SensorRecord extends BaseEntity
{

	private final long   timestamp;
	private final byte[] data;
	private final byte[] signature;

	public SensorRecord(long timestamp, byte[] signature, byte[] data)
	{
		this.timestamp = timestamp;
		// A null array throws NullPointerException here.
		this.data = data.clone();
		this.signature = signature.clone();
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public byte[] getData()
	{
		return data.clone();
	}

	public byte[] getSignature()
	{
		return signature.clone();
	}
}
