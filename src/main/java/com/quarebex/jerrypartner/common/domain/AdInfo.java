/*
 * Mutable holder for one advertisement, with four fields set and read through plain accessors and
 * no checks.
 */
package com.quarebex.jerrypartner.common.domain;

/**
 * @explain 广告
 * */
public class AdInfo {
	private String dateline;
	private int id;
	/**
	 * Stored exactly as given; nothing in this class loads, opens or checks it.
	 */
	private String imageaddress;
	private String title;
	public String getDateline() {
		return dateline;
	}
	public int getId() {
		return id;
	}
	public String getImageaddress() {
		return imageaddress;
	}
	public String getTitle() {
		return title;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImageaddress(String imageaddress) {
		this.imageaddress = imageaddress;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	

}
