/*
 * Mutable pair of a date string and an int state; neither is checked or converted.
 */
package com.quarebex.jerrypartner.common.domain;

public class CProcess {
	private String dateline;
	private int state;
	public String getDateline() {
		return dateline;
	}
	public int getState() {
		return state;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setState(int state) {
		this.state = state;
	}
	
	

}
