package com.welrarix.huipai.user.bean;

/**
 * One row of the lucky-draw record list (codes 9030/9032): id, title, imageUrl and linkUrl, in the
 * order BigLottoLuckyDrawListActivity reads them. An id of "0" means no prize, as with code 9038.
 */
public final class BannerBean {
	private String id;
	private String title;
	private String imageUrl;
	private String linkUrl;

	public final String getId() {
		return id;
	}

	public final void setId(String value) {
		id = value;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String value) {
		title = value;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String value) {
		imageUrl = value;
	}

	public final String getLinkUrl() {
		return linkUrl;
	}

	public final void setLinkUrl(String value) {
		linkUrl = value;
	}
}
