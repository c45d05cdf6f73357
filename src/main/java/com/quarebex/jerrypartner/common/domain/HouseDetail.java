/*
 * Serializable holder of the full detail record for one house: twenty-five private fields, each
 * with a plain getter and setter and no logic between them. Implementing Serializable lets an
 * instance travel whole in a Bundle or Intent extra. Several values that look numeric, such as
 * areato and priceto, are kept as Strings, so any arithmetic on them needs a parse in the caller.
 * Counts are ints that read 0 until their setters run.
 */
package com.quarebex.jerrypartner.common.domain;

import java.io.Serializable;

public class HouseDetail implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization matches stored forms by this id; fields added later come
	 * back as defaults when older data is read, and removed ones are ignored.
	 */
	private static final long serialVersionUID = 1L;
	
	private String address;
	private String agreement;
	/**
	 * A String, so any range text it holds stays unparsed here.
	 */
	private String areato;
	private int buildclass;
	/**
	 * commissiont and housecommission are separate ints; nothing here keeps them consistent.
	 */
	private int commissiont;
	/**
	 * cooend and deftime are raw date Strings with no format or order check.
	 */
	private String cooend;
	//已成交的客户数
	private int dealcustomers;
	//不合格的客户数量
	private int defcustomers;
	private String deftime;
	//房盘介绍
	private String hintroduction;
	//佣金比例
	private int housecommission;
	private String housename;
	private int id;
	//图片以,分割
	private String imagestring;
	/**
	 * latlng and salelatlng are single Strings; any numeric pair inside them must be split and
	 * parsed by the caller.
	 */
	private String latlng;
	//当前意向客户看房次数     多少个客户看了几次
	private int lookterm;
	private String mobile;
	private String pintroduction;
	/**
	 * price is an int while priceto is a String, so comparing the two needs a parse first.
	 */
	private int price;
	private String priceto;
	private String publishname;
	private String rules;
	private String saleaddress;
	private String salelatlng;
	/**
	 * Like dealcustomers and defcustomers, an int that starts at 0 until set.
	 */
	private int visitedcustomers;
	
	public String getAddress() {
		return address;
	}
	public String getAgreement() {
		return agreement;
	}
	public String getAreato() {
		return areato;
	}
	public int getBuildclass() {
		return buildclass;
	}
	public int getCommissiont() {
		return commissiont;
	}
	public String getCooend() {
		return cooend;
	}
	public int getDealcustomers() {
		return dealcustomers;
	}
	public int getDefcustomers() {
		return defcustomers;
	}
	public String getDeftime() {
		return deftime;
	}
	public String getHintroduction() {
		return hintroduction;
	}
	public int getHousecommission() {
		return housecommission;
	}
	public String getHousename() {
		return housename;
	}
	public int getId() {
		return id;
	}
	public String getImagestring() {
		return imagestring;
	}
	public String getLatlng() {
		return latlng;
	}
	public int getLookterm() {
		return lookterm;
	}
	public String getMobile() {
		return mobile;
	}
	public String getPintroduction() {
		return pintroduction;
	}
	public int getPrice() {
		return price;
	}
	public String getPriceto() {
		return priceto;
	}
	public String getPublishname() {
		return publishname;
	}
	public String getRules() {
		return rules;
	}
	public String getSaleaddress() {
		return saleaddress;
	}
	public String getSalelatlng() {
		return salelatlng;
	}
	public int getVisitedcustomers() {
		return visitedcustomers;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAgreement(String agreement) {
		this.agreement = agreement;
	}
	public void setAreato(String areato) {
		this.areato = areato;
	}
	public void setBuildclass(int buildclass) {
		this.buildclass = buildclass;
	}
	public void setCommissiont(int commissiont) {
		this.commissiont = commissiont;
	}
	public void setCooend(String cooend) {
		this.cooend = cooend;
	}
	public void setDealcustomers(int dealcustomers) {
		this.dealcustomers = dealcustomers;
	}
	public void setDefcustomers(int defcustomers) {
		this.defcustomers = defcustomers;
	}
	public void setDeftime(String deftime) {
		this.deftime = deftime;
	}
	public void setHintroduction(String hintroduction) {
		this.hintroduction = hintroduction;
	}
	public void setHousecommission(int housecommission) {
		this.housecommission = housecommission;
	}
	public void setHousename(String housename) {
		this.housename = housename;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImagestring(String imagestring) {
		this.imagestring = imagestring;
	}
	public void setLatlng(String latlng) {
		this.latlng = latlng;
	}
	public void setLookterm(int lookterm) {
		this.lookterm = lookterm;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setPintroduction(String pintroduction) {
		this.pintroduction = pintroduction;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setPriceto(String priceto) {
		this.priceto = priceto;
	}
	public void setPublishname(String publishname) {
		this.publishname = publishname;
	}
	public void setRules(String rules) {
		this.rules = rules;
	}
	public void setSaleaddress(String saleaddress) {
		this.saleaddress = saleaddress;
	}
	public void setSalelatlng(String salelatlng) {
		this.salelatlng = salelatlng;
	}
	public void setVisitedcustomers(int visitedcustomers) {
		this.visitedcustomers = visitedcustomers;
	}
	

}
