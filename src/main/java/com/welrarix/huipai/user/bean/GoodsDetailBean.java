/*
 * Carries one goods item for display: descriptive text such as title, category, brand, model,
 * color and size, image and link URLs, integer price and count bounds, and a second group of
 * message strings. Each field is set and read through its own accessor with no checks between
 * fields. Nothing keeps minCount at or below maxCount, and nothing relates startPrice to endPrice.
 * Callers that need those rules must enforce them themselves.
 */
package com.welrarix.huipai.user.bean;

public final class GoodsDetailBean {
	private String title;
	private String imageUrl;
	private String linkUrl;
	private String desc;
	private String category;
	private String brand;
	private String model;
	private String color;
	private String size;
	/**
	 * These are Integer rather than int, so an unset price or count reads back as null. Unboxing
	 * that null into an int throws NullPointerException, so check before doing arithmetic.
	 */
	private Integer startPrice;
	private Integer minCount;
	private Integer maxCount;
	private Integer endPrice;
	/**
	 * This field is public and is read or written directly rather than through an accessor. It
	 * starts as true for every new instance, unlike the other fields, which start null.
	 */
	public boolean enabled = true;

	public final Integer getMinCount() {
		return minCount;
	}
	
	public final void setMinCount(Integer value) {
		minCount = value;
	}

	public final void setTitle(String value) {
		title = value;
	}
	
	public final String getTitle()
	{
		return title;
	}

	public final void setMaxCount(Integer value) {
		maxCount = value;
	}

	public final void setImageUrl(String value) {
		imageUrl = value;
	}

	public final Integer getStartPrice() {
		return startPrice;
	}

	public final void setStartPrice(Integer value) {
		startPrice = value;
	}

	public final void setLinkUrl(String value) {
		linkUrl = value;
	}
	
	public final String getImageUrl()
	{
		return imageUrl;
	}

	public final void setEndPrice(Integer value) {
		endPrice = value;
	}

	public final void setDesc(String value) {
		desc = value;
	}
	
	public final String getLinkUrl()
	{
		return linkUrl;
	}

	public final void setCategory(String value) {
		category = value;
	}
	
	public final String getDesc()
	{
		return desc;
	}

	public final void setBrand(String value) {
		brand = value;
	}
	
	public final String getCategory()
	{
		return category;
	}

	public final void setModel(String value) {
		model = value;
	}
	
	public final String getBrand()
	{
		return brand;
	}

	public final void setColor(String value) {
		color = value;
	}
	
	public final String getModel()
	{
		return model;
	}

	public final void setSize(String value) {
		size = value;
	}
	
	public final String getColor()
	{
		return color;
	}
	
	public final String getSize()
	{
		return size;
	}

	public final Integer getEndPrice() {
		return endPrice;
	}

	/** Text, summary and time of a message detail (PushInformDetailActivity). */
	private String content;
	private String summary;
	private String time;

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
}
