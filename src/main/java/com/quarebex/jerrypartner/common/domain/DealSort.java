/*
 * Mutable trio of a head image string, a real name and an int volume, with plain accessors.
 */
package com.quarebex.jerrypartner.common.domain;

public class DealSort {
	private String headimage;
	private String realname;
	/**
	 * Reads 0 until set, so an unset volume can't be told from a real zero.
	 */
	private int volume;
	public String getHeadimage() {
		return headimage;
	}
	public String getRealname() {
		return realname;
	}
	public int getVolume() {
		return volume;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public void setVolume(int volume) {
		this.volume = volume;
	}
	

}
