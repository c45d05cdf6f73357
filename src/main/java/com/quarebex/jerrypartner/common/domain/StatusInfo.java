/*
 * Holds a status text, its int id and a visibility flag, each with a plain getter and setter.
 */
package com.quarebex.jerrypartner.common.domain;

public class StatusInfo
{
	private boolean isVisible;
	private String status;
	private int statusId;

	public String getStatus()
	{
		return status;
	}

	public int getStatusId()
	{
		return statusId;
	}

	/**
	 * The field defaults to false, so this reports false until setVisible(true) is called.
	 */
	public boolean isVisible()
	{
		return isVisible;
	}

	public void setStatus(String value)
	{
	    this.status = value;
	}

	public void setStatusId(int value)
	{
	    this.statusId = value;
	}

	public void setVisible(boolean value)
	{
	    this.isVisible = value;
	}

}
