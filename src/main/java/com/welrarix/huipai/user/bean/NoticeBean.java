/*
 * Describes one notice entry: title, subtitle, icon, URL and message text, plus type, sort, tag
 * and enabled codes held as strings, and an int count. Every string starts non-null, so a fresh
 * instance never returns null from a getter unless a setter was given null.
 */
package com.welrarix.huipai.user.bean;

public final class NoticeBean {
	
	private String title = "";
	
	private String subtitle = "";
	
	private String icon = "";
	
	private String url = "";
	
	/**
	 * The code defaults are type "0", sort "1", tag "0" and enabled "1". Because these codes are
	 * strings, compare them with equals rather than ==.
	 */
	private String type = "0";
	
	private String sort = "1";
	
	private String tag = "0";
	
	private String enabled = "1";
	
	private int count = 0;
	
	private String message = "";

	public final String getMessage() {
		return message;
	}
	

	public final void setCount(int value) {
		count = value;
	}
	public final void setMessage(String value) {
		message = value;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final void setTitle(String value) {
		title = value;
	}
	
	public final String getSubtitle() {
		return subtitle;
	}
	
	public final void setSubtitle(String value) {
		subtitle = value;
	}

	public final String getIcon() {
		return icon;
	}
	
	public final void setIcon(String value) {
		icon = value;
	}

	public final String getUrl() {
		return url;
	}
	
	public final void setUrl(String value) {
		url = value;
	}
	
	public final String getType() {
		return type;
	}
	
	public final void setType(String type) {
		this.type = type;
	}
	
	public final String getSort() {
		return sort;
	}
	
	public final void setTag(String value) {
		tag = value;
	}
	
	public final String getTag() {
		return tag;
	}
	
	public final void setEnabled(String value) {
		enabled = value;
	}
	
	public final String getEnabled() {
		return enabled;
	}


	public final int getCount() {
		return count;
	}
}
