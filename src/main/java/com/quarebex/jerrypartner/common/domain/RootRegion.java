/*
 * Plain holder pairing a region name with an int id; both are set and read through accessors that
 * do no checks.
 */
package com.quarebex.jerrypartner.common.domain;

public class RootRegion
{
	private String Name;
	private int RegionId;
	public String getName()
	{
		return Name;
	}
	public int getRegionId()
	{
		return RegionId;
	}
	public void setName(String value)
	{
	    this.Name = value;
	}
	public void setRegionId(int value)
	{
	    this.RegionId = value;
	}

}
