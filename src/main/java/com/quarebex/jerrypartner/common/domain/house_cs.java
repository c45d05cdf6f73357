/*
 * Mutable record made of nine String fields and five int fields, each with a getter and setter
 * that store values unchanged. The notes above the fields give meanings for most of them; area,
 * dateline, property, hid and id are not described there. Unlike SecondHouse and User, this class
 * is not Serializable.
 */
package com.quarebex.jerrypartner.common.domain;

public class house_cs
{
    //              carstop:车位
    //              dev:物业厂商
    //              propertycharges:物业费
    //              greenrate:绿化率
    //              propertytype:物业类型
    //              renovation:装修情况
    //              number:户数
    //              starttime:交房时间
    //              volumerate:容积率
	private String area,dateline,dev,greenrate,property,propertytype,renovation,starttime,volumerate;
	
	/**
	 * carstop, number and propertycharges are ints and read as 0 until set. greenrate and
	 * volumerate stay Strings, so those rates keep their text form with no rounding. hid and id
	 * are separate ints, and nothing here ties one to the other.
	 */
	private int carstop,hid,id,number,propertycharges;

	public String getArea()
	{
		return area;
	}

	public int getCarstop()
	{
		return carstop;
	}

	public String getDateline()
	{
		return dateline;
	}

	public String getDev()
	{
		return dev;
	}

	public String getGreenrate()
	{
		return greenrate;
	}

	public int getHid()
	{
		return hid;
	}

	public int getId()
	{
		return id;
	}

	public int getNumber()
	{
		return number;
	}

	public String getProperty()
	{
		return property;
	}

	public int getPropertycharges()
	{
		return propertycharges;
	}

	public String getPropertytype()
	{
		return propertytype;
	}

	public String getRenovation()
	{
		return renovation;
	}

	public String getStarttime()
	{
		return starttime;
	}

	public String getVolumerate()
	{
		return volumerate;
	}

	public void setArea(String value)
	{
	    this.area = value;
	}

	public void setCarstop(int value)
	{
	    this.carstop = value;
	}

	public void setDateline(String value)
	{
	    this.dateline = value;
	}

	public void setDev(String value)
	{
	    this.dev = value;
	}

	public void setGreenrate(String value)
	{
	    this.greenrate = value;
	}

	public void setHid(int value)
	{
	    this.hid = value;
	}

	public void setId(int value)
	{
	    this.id = value;
	}

	public void setNumber(int value)
	{
	    this.number = value;
	}

	/**
	 * property and propertytype are separate Strings; setting one leaves the other untouched.
	 */
	public void setProperty(String value)
	{
	    this.property = value;
	}

	public void setPropertycharges(int value)
	{
	    this.propertycharges = value;
	}

	public void setPropertytype(String value)
	{
	    this.propertytype = value;
	}

	public void setRenovation(String value)
	{
	    this.renovation = value;
	}

	public void setStarttime(String value)
	{
	    this.starttime = value;
	}

	public void setVolumerate(String value)
	{
	    this.volumerate = value;
	}
	
}
