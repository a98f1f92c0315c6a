package com.pririrex.guardian.storage.model;

/**
 * This enum class represents {@link Setting} value type.
 */
public enum ValueType
{
	STRING,
	DOUBLE,
	/**
	 * Also marks Setting's long values; getLongValue requires INT.
	 */
	INT,
	BOOLEAN,
	BYTES
}
