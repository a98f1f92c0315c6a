package com.pririrex.guardian.storage.model;

import com.pririrex.guardian.storage.exception.WrongSettingTypeException;

/**
 * Only the field that matches valueType holds the value. Each typed getter throws
 * WrongSettingTypeException for any other type.
 */
public class Setting extends BaseEntity
{
	private       String    key;
	private boolean booleanValue;
	private final ValueType valueType;
	private double         doubleValue;
	private long           longValue;
	private String         stringValue;
	private byte[]         bytesValue;

	public Setting(String key, Boolean value)
	{
		this.key = key;
		// The Boolean, Double and Long constructors unbox their argument, so a null value throws
		// NullPointerException.
		this.booleanValue = value;
		valueType = ValueType.BOOLEAN;
	}

	public Setting(String key, Double value)
	{
		this.key = key;
		this.doubleValue = value;
		valueType = ValueType.DOUBLE;
	}

	public Setting(String key, Long value)
	{
		this.key = key;
		this.longValue = value;
		// A long value is tagged INT, not as a separate long type.
		valueType = ValueType.INT;
	}

	public Setting(String key, String value)
	{
		this.key = key;
		this.stringValue = value;
		valueType = ValueType.STRING;
	}

	public Setting(String key, byte[] value)
	{
		this.key = key;
		// The bytes are copied on the way in and out, so callers cannot change the stored array;
		// null stays null.
		this.bytesValue = (value != null) ? value.clone() : null;
		valueType = ValueType.BYTES;
	}

	/**
	 * Returns Boolean value of {@link Setting}. This operation is only allowed if value is
	 * ValueType.BOOLEAN.
	 */
	public boolean getBooleanValue()
	{
		if (getValueType() != ValueType.BOOLEAN)
		{
			throw new WrongSettingTypeException();
		}
		return booleanValue;
	}

	/**
	 * Returns bytes array value of {@link Setting}. This operation is only allowed if value is
	 * ValueType.BYTES.
	 */
	public byte[] getBytesValue()
	{
		if (getValueType() != ValueType.BYTES)
		{
			throw new WrongSettingTypeException();
		}
		return bytesValue != null ? bytesValue.clone() : null;
	}

	/**
	 * Returns double value of {@link Setting}. This operation is only allowed if value is
	 * ValueType.DOUBLE.
	 */
	public double getDoubleValue()
	{
		if (getValueType() != ValueType.DOUBLE)
		{
			throw new WrongSettingTypeException();
		}
		return doubleValue;
	}

	/** Returns key of {@link Setting}. */
	public String getKey()
	{
		return key;
	}

	/**
	 * Returns long value of {@link Setting}. This operation is only allowed if value is
	 * ValueType.INT.
	 */
	public long getLongValue()
	{
		if (getValueType() != ValueType.INT)
		{
			throw new WrongSettingTypeException();
		}
		return longValue;
	}

	/**
	 * Returns String value of {@link Setting}. This operation is only allowed if value is
	 * ValueType.STRING.
	 */
	public String getStringValue()
	{
		if (getValueType() != ValueType.STRING)
		{
			throw new WrongSettingTypeException();
		}
		return stringValue;
	}

	/** Returns {@link ValueType} of {@link Setting}. */
	public ValueType getValueType()
	{
		return this.valueType;
	}
}
