/*
 * Serializable message record with five fields and plain accessors; implementing Serializable lets
 * an instance be passed whole in a Bundle or Intent extra.
 */
package com.quarebex.jerrypartner.common.domain;

import java.io.Serializable;

public class MsgItem implements Serializable {

	/**
	 * 	id	int	消息id
	 *	title	string	消息标题
	 *	content	string	消息内容
	 *	about	string	相关连接
	 *	dateline	string	消息发布时间
			
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * about, content, dateline and title are Strings kept exactly as the setters receive them,
	 * with no format check.
	 */
	private String about;
	private String content;
	private String dateline;
	/**
	 * Reads 0 until setId runs, so an unset id can't be told from a real 0.
	 */
	private int id;
	private String title;
	public String getAbout() {
		return about;
	}
	public String getContent() {
		return content;
	}
	public String getDateline() {
		return dateline;
	}
	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public void setAbout(String about) {
		this.about = about;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
	
}
