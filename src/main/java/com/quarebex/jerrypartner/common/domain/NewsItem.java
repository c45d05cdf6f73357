/*
 * Mutable holder for one message entry with six fields, each read and written through a plain
 * getter and setter, with no checks or derived values.
 */
package com.quarebex.jerrypartner.common.domain;

/**
 * @explain 消息 
 * */
public class NewsItem {
	/**
	 * cityID, fid and fromuid are ints that read 0 until their setters run.
	 */
	private int cityID;
	private String content;
	private String dateline;
	private int fid;
	private int fromuid;
	/**
	 * A single String; any list it holds has to be split by the caller.
	 */
	private String imagestring;
	public int getCityID() {
		return cityID;
	}
	public String getContent() {
		return content;
	}
	public String getDateline() {
		return dateline;
	}
	public int getFid() {
		return fid;
	}
	public int getFromuid() {
		return fromuid;
	}
	public String getImagestring() {
		return imagestring;
	}
	public void setCityID(int cityID) {
		this.cityID = cityID;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setFid(int fid) {
		this.fid = fid;
	}
	public void setFromuid(int fromuid) {
		this.fromuid = fromuid;
	}
	public void setImagestring(String imagestring) {
		this.imagestring = imagestring;
	}

}
