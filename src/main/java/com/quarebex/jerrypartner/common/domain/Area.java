/*
 * Mutable holder for one area record, with four fields and plain accessors.
 */
package com.quarebex.jerrypartner.common.domain;

/**
 * @explain 地区
 * */
public class Area {
	/**
	 * areafather, areaid and id are ints that read 0 until set, so a real 0 can't be told apart
	 * from an unset value.
	 */
	private int areafather;
	private int areaid;
	private int id;
	private String name;
	public int getAreafather() {
		return areafather;
	}
	public int getAreaid() {
		return areaid;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setAreafather(int areafather) {
		this.areafather = areafather;
	}
	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	

}
