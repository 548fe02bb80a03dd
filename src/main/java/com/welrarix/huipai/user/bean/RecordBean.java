/*
 * General-purpose record with text fields for name, code, image, description, link, time, extra
 * and status, two ints for count and type, and a follow state string. The strings start null and
 * the ints at 0; every setter stores its value unchanged.
 */
package com.welrarix.huipai.user.bean;

public final class RecordBean {
	private String name;
	private String code;
	private String image;
	private String description;
	private String link;
	/**
	 * Kept as text, not a parsed date or timestamp.
	 */
	private String time;
	private String extra;
	private String status;
	/**
	 * Both ints default to 0, so an unset count reads as zero rather than missing.
	 */
	private int count = 0;
	private int type = 0;
	
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	
	public final void setType(int type) {
		this.type = type;
	}
	public final String getExtra() {
		return extra;
	}
	public final void setExtra(String extra) {
		this.extra = extra;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final String getCode() {
		return code;
	}
	public final void setCode(String code) {
		this.code = code;
	}
	public final String getDescription() {
		return description;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	public final String getLink() {
		return link;
	}
	public final void setLink(String link) {
		this.link = link;
	}
	public final String getTime() {
		return time;
	}
	public final void setImage(String image) {
		this.image = image;
	}
	
	public final String getImage(){
		return image;
	}
	public final void setTime(String time) {
		this.time = time;
	}
	
	public final String getStatus() {
		return status;
	}
	public final void setStatus(String status) {
		this.status = status;
	}
	public final int getCount() {
		return count;
	}

	/** Follow state of a company: "1" followed, "2" or "0" not followed. */
	private String attention;

	public final String getAttention() {
		return attention;
	}

	public final void setAttention(String attention) {
		this.attention = attention;
	}
}
