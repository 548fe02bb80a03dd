/*
 * Text and links for one promotional item: title, subtitle, content, image and link URLs, button
 * text, a tip and a remark. Every field starts as an empty string rather than null, so getters
 * return non-null unless a setter was given null, and an unfilled field can be tested with
 * isEmpty.
 */
package com.welrarix.huipai.user.bean;

public final class PromoInfo {
	
	private String title = "";
	private String subtitle = "";
	private String content = "";
	/**
	 * Both URLs are plain strings; nothing here checks or parses them.
	 */
	private String imageUrl = "";
	private String linkUrl = "";
	private String buttonText = "";
	private String tip = "";
	private String remark = "";
	
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getSubtitle() {
		return subtitle;
	}
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public final String getContent() {
		return content;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final String getImageUrl() {
		return imageUrl;
	}
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public final String getLinkUrl() {
		return linkUrl;
	}
	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public final String getButtonText() {
		return buttonText;
	}
	public final void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}
	public final String getTip() {
		return tip;
	}
	public final void setTip(String tip) {
		this.tip = tip;
	}
	public final String getRemark() {
		return remark;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
}
