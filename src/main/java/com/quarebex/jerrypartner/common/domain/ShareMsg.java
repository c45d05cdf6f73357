/*
 * Mutable holder for three Strings, imageUrl, txt and url, each with a plain getter and setter;
 * any field never set reads as null.
 */
package com.quarebex.jerrypartner.common.domain;

public class ShareMsg
{

	private String imageUrl, txt, url;

	public String getImageUrl()
	{
		return imageUrl;
	}

	public String getTxt()
	{
		return txt;
	}

	public String getUrl()
	{
		return url;
	}

	public void setImageUrl(String value)
	{
	    this.imageUrl = value;
	}

	public void setTxt(String value)
	{
	    this.txt = value;
	}

	public void setUrl(String value)
	{
	    this.url = value;
	}

}
