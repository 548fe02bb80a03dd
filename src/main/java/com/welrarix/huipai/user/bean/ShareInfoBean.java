/*
 * Data needed to share one item: title, content, image and link URLs, a channel, a time, a source
 * and an extra value. Unlike PromoInfo, fields start null, so each getter may return null until
 * its setter runs; setters store values unchanged, with no URL or format checks.
 */
package com.welrarix.huipai.user.bean;

public final class ShareInfoBean {
	
	private String title;
	private String content;
	private String imageUrl;
	private String linkUrl;
	private String channel;
	/**
	 * Kept as text, not a parsed date.
	 */
	private String time;
	private String source;
	private String extra;
	
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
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
	public final String getChannel() {
		return channel;
	}
	public final void setChannel(String channel) {
		this.channel = channel;
	}
	public final String getTime() {
		return time;
	}
	public final void setTime(String time) {
		this.time = time;
	}
	public final String getSource() {
		return source;
	}
	public final void setSource(String source) {
		this.source = source;
	}
	public final String getExtra() {
		return extra;
	}
	public final void setExtra(String extra) {
		this.extra = extra;
	}
}
