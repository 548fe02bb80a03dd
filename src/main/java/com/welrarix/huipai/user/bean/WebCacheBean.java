/*
 * Holds eight string values, all starting as "", behind plain getters and setters with no checks
 * or other logic.
 */
package com.welrarix.huipai.user.bean;

public class WebCacheBean {
	private String code;
	private String queryType;
	private String companyId;
	private String productId;
	private String isSource;
	private String cachePath;
	private String cacheName;
	private String sourceName;

	/**
	 * Every field starts as "", so getters return an empty string rather than null until a setter
	 * is called.
	 */
	public WebCacheBean() {
		this.code = "";
		this.queryType = "";
		this.companyId = "";
		this.productId = "";
		this.isSource = "";
		this.cachePath = "";
		this.cacheName = "";
		this.sourceName = "";
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * Setters here store their argument as given, including null, so a getter returns null after a
	 * null was set.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public String getQueryType() {
		return this.queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public String getCompanyId() {
		return this.companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getProductId() {
		return this.productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getIsSource() {
		return this.isSource;
	}

	public void setIsSource(String isSource) {
		this.isSource = isSource;
	}

	public String getCachePath() {
		return this.cachePath;
	}

	public void setCachePath(String cachePath) {
		this.cachePath = cachePath;
	}

	public String getCacheName() {
		return this.cacheName;
	}

	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}

	public String getSourceName() {
		return this.sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
}
