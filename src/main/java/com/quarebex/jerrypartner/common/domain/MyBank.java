/*
 * Mutable holder for one bank card entry with four fields and plain accessors, and no validation.
 */
package com.quarebex.jerrypartner.common.domain;

/**
 * @explain  我的银行卡
 * */
public class MyBank {
	private String bankname;
	/**
	 * A String, so leading zeros and every digit are kept exactly as given; nothing here masks or
	 * checks it.
	 */
	private String cardnumber;
	private int id;
	private String realname;
	public String getBankname() {
		return bankname;
	}
	public String getCardnumber() {
		return cardnumber;
	}
	public int getId() {
		return id;
	}
	public String getRealname() {
		return realname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	
	

}
