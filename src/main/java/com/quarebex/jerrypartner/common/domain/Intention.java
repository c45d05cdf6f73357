/*
 * Mutable pair of a content string and a dateline string, with plain accessors and no checks.
 */
package com.quarebex.jerrypartner.common.domain;

public class Intention {
	private String content;
	private String dateline;
	public String getContent() {
		return content;
	}
	public String getDateline() {
		return dateline;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

}
