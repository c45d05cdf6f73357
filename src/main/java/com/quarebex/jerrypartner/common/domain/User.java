/*
 * Mutable, serializable account record made of fourteen int fields and ten String fields. Each
 * field has a plain getter and setter that stores or returns the value unchanged. No method checks
 * ranges, formats or links between fields, so keeping them consistent is up to whoever fills the
 * object.
 */
package com.quarebex.jerrypartner.common.domain;

import java.io.Serializable;

public class User implements Serializable
{

	/**
	 * Kept fixed so serialized instances stay readable after fields change. Java gives any field
	 * missing from an older stream its default, which is 0 or null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All fourteen values are ints, and an unset one reads as 0, so a stored 0 and a missing value
	 * look the same. isbig is an int too, so values other than 0 and 1 are accepted as given.
	 */
	private int accountbalance, authentication, blackcommission, blockedfund,
			cid, commission, identity, isbig, mybuddy, redbag,
			rolelevel, sex, uid, volume;
	/**
	 * Dates are kept as Strings, so no date parsing or ordering happens here. Unset Strings are
	 * null.
	 */
	private String birthday, companyname, devinfo, headimage, mobile, realname,realrealname,
			regdate, token, updatedate;

	public int getAccountbalance()
	{
		return accountbalance;
	}

	public int getAuthentication()
	{
		return authentication;
	}

	public String getBirthday()
	{
		return birthday;
	}

	public int getBlackcommission()
	{
		return blackcommission;
	}

	public int getBlockedfund()
	{
		return blockedfund;
	}

	public int getCid()
	{
		return cid;
	}

	public int getCommission()
	{
		return commission;
	}

	public String getCompanyname()
	{
		return companyname;
	}

	public String getDevinfo()
	{
		return devinfo;
	}

	public String getHeadimage()
	{
		return headimage;
	}

	public int getIdentity()
	{
		return identity;
	}

	public int getIsbig()
	{
		return isbig;
	}

	public String getMobile()
	{
		return mobile;
	}

	public int getMybuddy()
	{
		return mybuddy;
	}

	public String getRealname()
	{
		return realname;
	}
	
	/**
	 * realname and realrealname are independent fields; setting one never updates the other.
	 */
	public String getRealrealname()
	{
		return realrealname;
	}

	public int getRedbag()
	{
		return redbag;
	}

	public String getRegdate()
	{
		return regdate;
	}

	public int getRolelevel()
	{
		return rolelevel;
	}

	public int getSex()
	{
		return sex;
	}

	public String getToken()
	{
		return token;
	}

	public int getUid()
	{
		return uid;
	}

	public String getUpdatedate()
	{
		return updatedate;
	}

	public int getVolume()
	{
		return volume;
	}

	public void setAccountbalance(int value)
	{
		this.accountbalance = value;
	}

	public void setAuthentication(int value)
	{
		this.authentication = value;
	}

	public void setBirthday(String value)
	{
		this.birthday = value;
	}

	public void setBlackcommission(int value)
	{
		this.blackcommission = value;
	}

	public void setBlockedfund(int value)
	{
		this.blockedfund = value;
	}

	public void setCid(int value)
	{
		this.cid = value;
	}

	public void setCommission(int value)
	{
		this.commission = value;
	}

	public void setCompanyname(String value)
	{
		this.companyname = value;
	}

	public void setDevinfo(String value)
	{
		this.devinfo = value;
	}

	public void setHeadimage(String value)
	{
		this.headimage = value;
	}

	public void setIdentity(int value)
	{
		this.identity = value;
	}

	public void setIsbig(int value)
	{
		this.isbig = value;
	}

	public void setMobile(String value)
	{
		this.mobile = value;
	}

	public void setMybuddy(int value)
	{
		this.mybuddy = value;
	}

	public void setRealname(String value)
	{
		this.realname = value;
	}
	public void setRealrealname(String value)
	{
		this.realrealname = value;
	}

	public void setRedbag(int value)
	{
		this.redbag = value;
	}

	public void setRegdate(String value)
	{
		this.regdate = value;
	}

	public void setRolelevel(int value)
	{
		this.rolelevel = value;
	}

	public void setSex(int value)
	{
		this.sex = value;
	}

	/**
	 * The token is stored and returned as given. Because the field is not transient, it is written
	 * out whenever the object is serialized.
	 */
	public void setToken(String value)
	{
		this.token = value;
	}

	public void setUid(int value)
	{
		this.uid = value;
	}

	public void setUpdatedate(String value)
	{
		this.updatedate = value;
	}

	public void setVolume(int value)
	{
		this.volume = value;
	}

}
