/*
 * Mutable record of a headimage reference, a realname and an int visited value, all set and read
 * through plain accessors with no checks.
 */
package com.quarebex.jerrypartner.common.domain;

public class Sort
{
	private String headimage, realname;
	/**
	 * Reads 0 until setVisited is called.
	 */
	private int visited;

	public String getHeadimage()
	{
		return headimage;
	}

	public String getRealname()
	{
		return realname;
	}

	public int getVisited()
	{
		return visited;
	}

	public void setHeadimage(String value)
	{
	    this.headimage = value;
	}

	public void setRealname(String value)
	{
	    this.realname = value;
	}

	public void setVisited(int value)
	{
	    this.visited = value;
	}

}
