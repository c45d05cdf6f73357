/*
 * Mutable record of one account entry: seven private fields, each read and written through a plain
 * getter and setter, with no validation and no derived values.
 */
package com.quarebex.jerrypartner.common.domain;

public class Account {
	private int uid;
	/**
	 * money and balance are doubles, so sums built from them can carry binary rounding error.
	 */
	private double money;
	private double balance;
	/**
	 * Kept as the raw String handed to the setter; no date parsing or format check happens here.
	 */
	private String adddate;
	private int id;
	private int moneyresource;
	private int crid;
	
	
	public int getUid() {
		return uid;
	}
	public double getMoney() {
		return money;
	}
	public double getBalance() {
		return balance;
	}
	public String getAdddate() {
		return adddate;
	}
	public int getId() {
		return id;
	}
	public int getMoneyresource() {
		return moneyresource;
	}
	public int getCrid() {
		return crid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	public void setAdddate(String adddate) {
		this.adddate = adddate;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMoneyresource(int moneyresource) {
		this.moneyresource = moneyresource;
	}
	public void setCrid(int crid) {
		this.crid = crid;
	}

}
