/*
 * Mutable, serializable record made of eleven String fields, three int fields and one double. Each
 * field has a matching getter and setter that stores or returns the value unchanged, with no
 * validation or conversion.
 */
package com.quarebex.jerrypartner.common.domain;

import java.io.Serializable;

public class SecondHouse implements Serializable
{

	/**
	 * The stream version id is fixed. Java serialization keeps reading older streams after fields
	 * are added or removed, and gives any absent field its default, until this number changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Price, area, dateline and latlng are kept as raw Strings, so any numeric or date parsing is
	 * left to callers. A field that is never set stays null.
	 */
	private String address,area,contact,dateline,himage,hstring,htitle,htype,latlng,price,telephone;
	/**
	 * An unset int reads as 0, so a stored 0 cannot be told apart from a missing value.
	 */
	private int commission,mode,sid;
	/**
	 * Stored apart from commission; nothing in this class keeps the two in step.
	 */
	private double commissionper;

	public String getAddress()
	{
		return address;
	}

	public String getArea()
	{
		return area;
	}

	public int getCommission()
	{
		return commission;
	}

	public double getCommissionper()
	{
		return commissionper;
	}

	public String getContact()
	{
		return contact;
	}

	public String getDateline()
	{
		return dateline;
	}

	public String getHimage()
	{
		return himage;
	}

	public String getHstring()
	{
		return hstring;
	}

	public String getHtitle()
	{
		return htitle;
	}

	public String getHtype()
	{
		return htype;
	}

	public String getLatlng()
	{
		return latlng;
	}

	public int getMode()
	{
		return mode;
	}

	public String getPrice()
	{
		return price;
	}

	public int getSid()
	{
		return sid;
	}

	public String getTelephone()
	{
		return telephone;
	}

	public void setAddress(String value)
	{
	    this.address = value;
	}

	public void setArea(String value)
	{
	    this.area = value;
	}

	public void setCommission(int value)
	{
	    this.commission = value;
	}

	public void setCommissionper(double value)
	{
	    this.commissionper = value;
	}

	public void setContact(String value)
	{
	    this.contact = value;
	}

	public void setDateline(String value)
	{
	    this.dateline = value;
	}

	public void setHimage(String value)
	{
	    this.himage = value;
	}

	public void setHstring(String value)
	{
	    this.hstring = value;
	}

	public void setHtitle(String value)
	{
	    this.htitle = value;
	}

	public void setHtype(String value)
	{
	    this.htype = value;
	}

	public void setLatlng(String value)
	{
	    this.latlng = value;
	}

	public void setMode(int value)
	{
	    this.mode = value;
	}

	public void setPrice(String value)
	{
	    this.price = value;
	}

	public void setSid(int value)
	{
	    this.sid = value;
	}

	public void setTelephone(String value)
	{
	    this.telephone = value;
	}

}
