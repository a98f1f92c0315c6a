/*
 * Base for stored models, giving each a nullable Long id.
 */
package com.pririrex.guardian.storage.model;

public abstract class BaseEntity
{

	protected Long id;

	public void setId(Long id)
	{
		this.id = id;
	}

	public Long getId()
	{
		return id;
	}
}
