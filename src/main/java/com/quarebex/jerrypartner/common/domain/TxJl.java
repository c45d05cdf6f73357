/*
 * Mutable record of the values described in the field notes below, with one getter and one setter
 * per field and no validation.
 */
package com.quarebex.jerrypartner.common.domain;

public class TxJl
{
//              adddate:充值时间
//              balance:余额
//              cardnumber:提现到卡号
//              bankname:卡类别  
//              moneyhow:提现金额
//              tstate:提现状态
	private String adddate;
	/**
	 * balance and moneyhow are plain ints, so amounts are stored exactly as given, with no unit or
	 * decimal handling here.
	 */
	private int balance;
	private String bankname;
	private String cardnumber;
	private int moneyhow;
	/**
	 * tstate is kept as a raw int code; this class gives no meaning to its values.
	 */
	private int tstate;

	public String getAdddate()
	{
		return adddate;
	}

	public int getBalance()
	{
		return balance;
	}

	public String getBankname()
	{
		return bankname;
	}

	public String getCardnumber()
	{
		return cardnumber;
	}

	public int getMoneyhow()
	{
		return moneyhow;
	}

	public int getTstate()
	{
		return tstate;
	}

	public void setAdddate(String value)
	{
		this.adddate = value;
	}

	public void setBalance(int value)
	{
		this.balance = value;
	}

	public void setBankname(String value)
	{
		this.bankname = value;
	}

	public void setCardnumber(String value)
	{
		this.cardnumber = value;
	}

	public void setMoneyhow(int value)
	{
		this.moneyhow = value;
	}

	public void setTstate(int value)
	{
		this.tstate = value;
	}

}
