/*
 * Holds one share entry's type, status, title, amount, remark, time and extra text, all as strings
 * that start from non-null defaults.
 */
package com.welrarix.huipai.user.bean;

public final class ShareConfigBean {
	
	/**
	 * Type starts as "1" and status as "2". The other strings start empty, so a fresh instance
	 * returns "" rather than null from its getters.
	 */
	private String type = "1";
	
	private String status = "2";
	
	private String title = "";
	
	private String amount = "";
	
	private String remark = "";
	
	private String time = "";
	
	private String extra = "";
	
	public final String getType() {
		return type;
	}
	
	public final void setStatus(String value) {
		status = value;
	}

	public final String getStatus() {
		return status;
	}

	public final void setTitle(String value) {
		title = value;
	}
	
	public final String getTitle()
	{
		return title;
	}

	public final void setAmount(String value) {
		amount = value;
	}
	
	public final String getAmount()
	{
		return amount;
	}

	public final void setRemark(String value) {
		remark = value;
	}

	public final String getTime() {
		return time;
	}

	public final void setTime(String value) {
		time = value;
	}
	
	public final String getExtra() {
		return extra;
	}
	
	public final void setExtra(String value) {
		extra = value;
	}
}
