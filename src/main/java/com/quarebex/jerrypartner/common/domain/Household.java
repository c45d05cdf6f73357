/*
 * Mutable holder for one floor-plan record with nine fields, each read and written through a plain
 * getter and setter, and no checks or derived values.
 */
package com.quarebex.jerrypartner.common.domain;

/**
 * @explain 户型
 * */
public class Household {
	private String dateline;
	/**
	 * hid and id are separate ints that read 0 until set; nothing here links hid to any other
	 * record.
	 */
	private int hid;
	/**
	 * housesarea, housestype and housestypename are Strings stored as given, with no check that
	 * housestype and housestypename agree.
	 */
	private String housesarea;
	private String housestype;
	private String housestypename;
	private int id;
	/**
	 * imageaddress and imageexplain are stored independently, so one can be set without the other.
	 */
	private String imageaddress;
	private String imageexplain;
	private String introduction;
	public String getDateline() {
		return dateline;
	}
	public int getHid() {
		return hid;
	}
	public String getHousesarea() {
		return housesarea;
	}
	public String getHousestype() {
		return housestype;
	}
	public String getHousestypename() {
		return housestypename;
	}
	public int getId() {
		return id;
	}
	public String getImageaddress() {
		return imageaddress;
	}
	public String getImageexplain() {
		return imageexplain;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setHid(int hid) {
		this.hid = hid;
	}
	public void setHousesarea(String housesarea) {
		this.housesarea = housesarea;
	}
	public void setHousestype(String housestype) {
		this.housestype = housestype;
	}
	public void setHousestypename(String housestypename) {
		this.housestypename = housestypename;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImageaddress(String imageaddress) {
		this.imageaddress = imageaddress;
	}
	public void setImageexplain(String imageexplain) {
		this.imageexplain = imageexplain;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
	

}
