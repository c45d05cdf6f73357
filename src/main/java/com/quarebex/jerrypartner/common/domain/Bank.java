/*
 * Mutable pair of a bank name and an int id, with plain accessors and no validation.
 */
package com.quarebex.jerrypartner.common.domain;

/**
 * @explain 银行类
 * */
public class Bank {
	private String bankname;
	private int id;
	public String getBankname() {
		return bankname;
	}
	public int getId() {
		return id;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	

}
