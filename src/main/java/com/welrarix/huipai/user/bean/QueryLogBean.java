package com.welrarix.huipai.user.bean;

/**
 * Log entry of one code query (ServiceActivity.sendQueryRequest, request 9018): the code, when
 * and where it was queried, whether it came from the history, the image mode and the decoder
 * kind. Unset strings are "".
 */
public class QueryLogBean {
	private String code = "";
	private String queryTime = "";
	/** "latitude%longitude", or "" without a position */
	private String location = "";
	private String address = "";
	private String latitude = "";
	/** "1" when the query comes from the history, else "0" */
	private String historyFlag = "0";
	/** "1" with images, "2" without */
	private String imageMode = "1";
	private int drareviaType;
	private String batchNo = "";
	private String extra = "";

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getQueryTime() {
		return queryTime;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getHistoryFlag() {
		return historyFlag;
	}

	public void setHistoryFlag(String historyFlag) {
		this.historyFlag = historyFlag;
	}

	public String getImageMode() {
		return imageMode;
	}

	public void setImageMode(String imageMode) {
		this.imageMode = imageMode;
	}

	public int getDrareviaType() {
		return drareviaType;
	}

	public void setDrareviaType(int drareviaType) {
		this.drareviaType = drareviaType;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
