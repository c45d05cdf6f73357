/*
 * Mutable holder with the same six fields as BlackMoney plus mobile, each with a plain getter and
 * setter. The two classes share no supertype, so one can't be passed where the other is expected.
 */
package com.quarebex.jerrypartner.common.domain;

public class Commission {
	private String createdate;
	private int cresource;
	private String enddate;
	private String housename;
	/**
	 * A double with no range check; createdate and enddate above are raw Strings whose order is
	 * not checked.
	 */
	private double money;
	private String realname;
	/**
	 * Its getter and setter sit after the others but behave the same way.
	 */
	private String mobile;
	public String getCreatedate() {
		return createdate;
	}
	public int getCresource() {
		return cresource;
	}
	public String getEnddate() {
		return enddate;
	}
	public String getHousename() {
		return housename;
	}
	public double getMoney() {
		return money;
	}
	public String getRealname() {
		return realname;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public void setCresource(int cresource) {
		this.cresource = cresource;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public void setHousename(String housename) {
		this.housename = housename;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	

}
