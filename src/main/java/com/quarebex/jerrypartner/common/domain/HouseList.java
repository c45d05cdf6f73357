/*
 * Serializable holder for one entry of a house list: thirteen value fields, each with a plain
 * getter and setter, plus a checked flag with its own accessors. Implementing Serializable lets an
 * instance be passed whole in a Bundle or Intent extra. No value is validated or derived from
 * another.
 */
package com.quarebex.jerrypartner.common.domain;

import java.io.Serializable;

/**
 * @explain 推荐好房
 * */
public class HouseList implements Serializable{
	/**
	 * Fixed at 1L, so stored forms are matched by this id; fields added later read back as
	 * defaults from older data.
	 */
	private static final long serialVersionUID = 1L;
	
	private String areaName;
	private String headimage;
	/**
	 * A double here, while HouseDetail stores housecommission as an int; jcp below is a double as
	 * well.
	 */
	private double housecommission;
	private String housename;
	private int id;
	private double jcp;
	private int level;
	/**
	 * price, progress, level, watchaward and zid are ints that read 0 until set.
	 */
	private int price;
	private int progress;
	private String recommendimage;
	private String rules;
	private int watchaward;
	private int zid;
	/**
	 * Starts false in every new instance and changes only through setChecked; it is not transient,
	 * so it is serialized with the other fields.
	 */
	private boolean checked=false ;
	public boolean isChecked() {
		return checked;
	}
	public String getAreaName() {
		return areaName;
	}
	public String getHeadimage() {
		return headimage;
	}
	public double getHousecommission() {
		return housecommission;
	}
	public String getHousename() {
		return housename;
	}
	public int getId() {
		return id;
	}
	public double getJcp() {
		return jcp;
	}
	public int getLevel() {
		return level;
	}
	public int getPrice() {
		return price;
	}
	public int getProgress() {
		return progress;
	}
	public String getRecommendimage() {
		return recommendimage;
	}
	public String getRules() {
		return rules;
	}
	public int getWatchaward() {
		return watchaward;
	}
	public int getZid() {
		return zid;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public void setHousecommission(double housecommission) {
		this.housecommission = housecommission;
	}
	public void setHousename(String housename) {
		this.housename = housename;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setJcp(double jcp) {
		this.jcp = jcp;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setRecommendimage(String recommendimage) {
		this.recommendimage = recommendimage;
	}
	public void setRules(String rules) {
		this.rules = rules;
	}
	public void setWatchaward(int watchaward) {
		this.watchaward = watchaward;
	}
	public void setZid(int zid) {
		this.zid = zid;
	}
	

}
