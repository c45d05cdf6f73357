package com.quarebex.jerrypartner.common.domain;

/**
 * @explain 客服, filled by Gson from serviceslist; the keys are uid and realname.
 * */
public class Service {
	private String realname;
	private int uid;
	public String getRealname() {
		return realname;
	}
	public int getUid() {
		return uid;
	}
}
