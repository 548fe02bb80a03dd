package com.welrarix.huipai.user.bean;

/**
 * One company notice row (code 7488) as CompaniesInformActivity parses it: id, type, title,
 * content, summary, time, image URL, company id and level, plus the owning user and the read flag.
 * CityRepository.saveInforms stores it in the push_inform table.
 */
public final class InformBean {
	private String id;
	private Integer type;
	private String title;
	private String content;
	private String summary;
	private String time;
	private String imageUrl;
	private String companyId;
	private Integer level;
	private Integer userId;
	private String readFlag;

	public final String getId() {
		return id;
	}

	public final void setId(String value) {
		id = value;
	}

	public final Integer getType() {
		return type;
	}

	public final void setType(Integer value) {
		type = value;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String value) {
		title = value;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String value) {
		content = value;
	}

	public final String getSummary() {
		return summary;
	}

	public final void setSummary(String value) {
		summary = value;
	}

	public final String getTime() {
		return time;
	}

	public final void setTime(String value) {
		time = value;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String value) {
		imageUrl = value;
	}

	public final String getCompanyId() {
		return companyId;
	}

	public final void setCompanyId(String value) {
		companyId = value;
	}

	public final Integer getLevel() {
		return level;
	}

	public final void setLevel(Integer value) {
		level = value;
	}

	public final Integer getUserId() {
		return userId;
	}

	public final void setUserId(Integer value) {
		userId = value;
	}

	public final String getReadFlag() {
		return readFlag;
	}

	public final void setReadFlag(String value) {
		readFlag = value;
	}
}
