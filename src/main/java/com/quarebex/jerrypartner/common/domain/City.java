package com.quarebex.jerrypartner.common.domain;

/**
 * @explain 已开通城市, filled by Gson from cityOpenList; the keys are cityID and cityName.
 * */
public class City {
	private int cityID;
	private String cityName;
	public int getCityID() {
		return cityID;
	}
	public String getCityName() {
		return cityName;
	}
}
