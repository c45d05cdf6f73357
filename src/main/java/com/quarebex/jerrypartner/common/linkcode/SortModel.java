package com.quarebex.jerrypartner.common.linkcode;

/**
 * A phone contact of ContactActivity; PinyinComparator orders entries by their sort letters (pinyin).
 */
public class SortModel {
	private String name;
	private String phone;
	private String sortLetters;
	public SortModel(String name, String phone, String sortLetters) {
		this.name = name;
		this.phone = phone;
		this.sortLetters = sortLetters;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getSortLetters() {
		return sortLetters;
	}
}
