/*
 * Pairs a name with a selection flag; check starts false and changes only through setCheck.
 */
package com.quarebex.jerrypartner.common.domain;

public class StateSelect
{
	private String name;
    private boolean check = false;
	public String getName()
	{
		return name;
	}
	
	public boolean isCheck()
	{
		return check;
	}
	public void setCheck(boolean value)
	{
	    this.check = value;
	}
	public void setName(String value)
	{
	    this.name = value;
	}

}
