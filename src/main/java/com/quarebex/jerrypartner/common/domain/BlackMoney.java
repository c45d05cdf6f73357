/*
 * Mutable holder of six fields covering dates, a house name, an amount and a person's name, each
 * with a plain getter and setter.
 */
package com.quarebex.jerrypartner.common.domain;

/**
 * @explain 黑钱实体类 
 * */
public class BlackMoney {
	/**
	 * createdate and enddate are raw Strings, and nothing here checks their format or their order.
	 */
	private String createdate;
	private int cresource;
	private String enddate;
	private String housename;
	/**
	 * Held as a double, with no sign or range check on the value the setter accepts.
	 */
	private double money;
	private String realname;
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
	
	

}
