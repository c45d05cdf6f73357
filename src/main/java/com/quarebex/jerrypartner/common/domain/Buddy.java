/*
 * Mutable holder for one person entry with seven fields, each read and written through a plain
 * getter and setter and none derived from another.
 */
package com.quarebex.jerrypartner.common.domain;

public class Buddy {
	/**
	 * dealed, reported and visited are ints that read 0 until their setters run, so an unset count
	 * looks the same as a real zero.
	 */
	private int dealed;
	/**
	 * headimage and regdate are Strings kept exactly as given, with no format check.
	 */
	private String headimage;
	private String realname;
	private String regdate;
	private int reported;
	private int uid;
	private int visited;
	
	public int getDealed() {
		return dealed;
	}
	public String getHeadimage() {
		return headimage;
	}
	public String getRealname() {
		return realname;
	}
	public String getRegdate() {
		return regdate;
	}
	public int getReported() {
		return reported;
	}
	public int getUid() {
		return uid;
	}
	public int getVisited() {
		return visited;
	}
	public void setDealed(int dealed) {
		this.dealed = dealed;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
	public void setReported(int reported) {
		this.reported = reported;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setVisited(int visited) {
		this.visited = visited;
	}
	

}
