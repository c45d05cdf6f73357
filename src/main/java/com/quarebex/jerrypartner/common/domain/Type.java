/*
 * Item with an int id, a name and an ischose flag that starts false; only setIschose changes the
 * flag.
 */
package com.quarebex.jerrypartner.common.domain;

public class Type
{
	private int id;
	private String name;
	private boolean ischose = false;

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public boolean isIschose()
	{
		return ischose;
	}

	public void setId(int value)
	{
		this.id = value;
	}

	public void setIschose(boolean value)
	{
		this.ischose = value;
	}

	public void setName(String value)
	{
		this.name = value;
	}

}
