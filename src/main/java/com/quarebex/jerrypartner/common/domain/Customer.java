/*
 * Serializable record of one customer entry: twenty private fields, each with a plain getter and
 * setter and no logic, checks or derived values. Implementing Serializable lets an instance be
 * placed whole into a Bundle or Intent extra. Most status-like values are ints and most text
 * values are Strings kept exactly as given.
 */
package com.quarebex.jerrypartner.common.domain;

import java.io.Serializable;

public class Customer implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization matches stored forms by this id; fields added later come
	 * back as defaults when older data is read.
	 */
	private static final long serialVersionUID = 1L;
	private String adddate;
	private int crid;
	private int csid;
	private String customername;
	/**
	 * demand, entrust, entrustid, iscomplete, scp, state and type are ints that read 0 until set,
	 * so 0 also stands for an unset value.
	 */
	private int demand;
	/**
	 * enmobile, mobile and mobile9 are three separate Strings; nothing here keeps them consistent
	 * with one another.
	 */
	private String enmobile;
	private int entrust;
	private int entrustid;
	private String housename;
	private int iscomplete;
	private String mobile;
	private String mobile9;
	/**
	 * An int here, while HouseDetail holds its priceto as a String, so moving the value between
	 * them needs a parse.
	 */
	private int priceto;
	private String realname;
	private String remarks;
	private int scp;
	private int state;
	private int type;
	/**
	 * warning and amo are Strings stored as given; amo's accessors sit at the end of the class but
	 * work like the rest.
	 */
	private String warning;
	private String amo;
	
	public String getAdddate() {
		return adddate;
	}
	public int getCrid() {
		return crid;
	}
	public int getCsid() {
		return csid;
	}
	public String getCustomername() {
		return customername;
	}
	public int getDemand() {
		return demand;
	}
	public String getEnmobile() {
		return enmobile;
	}
	public int getEntrust() {
		return entrust;
	}
	public int getEntrustid() {
		return entrustid;
	}
	public String getHousename() {
		return housename;
	}
	public int getIscomplete() {
		return iscomplete;
	}
	public String getMobile() {
		return mobile;
	}
	public String getMobile9() {
		return mobile9;
	}
	public int getPriceto() {
		return priceto;
	}
	public String getRealname() {
		return realname;
	}
	public String getRemarks() {
		return remarks;
	}
	public int getScp() {
		return scp;
	}
	public int getState() {
		return state;
	}
	public int getType() {
		return type;
	}
	public String getWarning() {
		return warning;
	}
	public void setAdddate(String adddate) {
		this.adddate = adddate;
	}
	public void setCrid(int crid) {
		this.crid = crid;
	}
	public void setCsid(int csid) {
		this.csid = csid;
	}
	public void setCustomername(String customername) {
		this.customername = customername;
	}
	public void setDemand(int demand) {
		this.demand = demand;
	}
	public void setEnmobile(String enmobile) {
		this.enmobile = enmobile;
	}
	public void setEntrust(int entrust) {
		this.entrust = entrust;
	}
	public void setEntrustid(int entrustid) {
		this.entrustid = entrustid;
	}
	public void setHousename(String housename) {
		this.housename = housename;
	}
	public void setIscomplete(int iscomplete) {
		this.iscomplete = iscomplete;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMobile9(String mobile9) {
		this.mobile9 = mobile9;
	}
	public void setPriceto(int priceto) {
		this.priceto = priceto;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setScp(int scp) {
		this.scp = scp;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setWarning(String warning) {
		this.warning = warning;
	}
	public String getAmo() {
		return amo;
	}
	public void setAmo(String amo) {
		this.amo = amo;
	}
	

}
