package com.quarebex.jerrypartner.common.share;

/**
 * The text, link and image address of one share, read by SharePopupWindow.initShareParams.
 */
public class ShareModel {
	private String imageUrl, text, url;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}
}
