/*
 * Mutable holder for one club entry with four fields and plain accessors, and no validation.
 */
package com.quarebex.jerrypartner.common.domain;

/**
 * @explain 经纪团实体类
 * */
public class Club {
	private String companyname;
	private int id;
	private int identify;
	/**
	 * Stored as given by the setter; nothing here derives it from companyname or keeps the two in
	 * step.
	 */
	private String pinyin;
	public String getCompanyname() {
		return companyname;
	}
	public int getId() {
		return id;
	}
	public int getIdentify() {
		return identify;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIdentify(int identify) {
		this.identify = identify;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	
	

}
