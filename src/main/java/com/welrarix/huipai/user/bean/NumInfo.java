/*
 * Holds scan counts and display switches as strings, plus a feedback visibility flag. Every field
 * has a default (scanNumber "1", the counters and switches "0", the address and time empty, the
 * flag false), so getters return non-null values until a setter passes null.
 */
package com.welrarix.huipai.user.bean;

public class NumInfo {
	
	//投诉 以及运营商是否展示
	private String compliantShow = "0";
	
	/**
	 * Defaults to "0" like compliantShow; the string is stored as given and never parsed here.
	 */
	private String transProvincial = "0"; 
	
	//扫描次数
	private String scanNumber = "1";
    
	//投诉的个数
	private String compliantNumber = "0";
	
	//预扫描地址
	private String preScanAddress = "";
	
	private String preScanTime = "";
	
	private boolean isFeedBackShow  = false;

	public String getCompliantShow() {
		return compliantShow;
	}

	public void setCompliantShow(String compliantShow) {
		this.compliantShow = compliantShow;
	}

	public String getTransProvincial() {
		return transProvincial;
	}

	public void setTransProvincial(String transProvincial) {
		this.transProvincial = transProvincial;
	}

	public String getScanNumber() {
		return scanNumber;
	}

	public void setScanNumber(String scanNumber) {
		this.scanNumber = scanNumber;
	}

	public String getCompliantNumber() {
		return compliantNumber;
	}

	public void setCompliantNumber(String compliantNumber) {
		this.compliantNumber = compliantNumber;
	}

	public String getPreScanAddress() {
		return preScanAddress;
	}

	public void setPreScanAddress(String preScanAddress) {
		this.preScanAddress = preScanAddress;
	}

	public String getPreScanTime() {
		return preScanTime;
	}

	public void setPreScanTime(String preScanTime) {
		this.preScanTime = preScanTime;
	}

	public boolean isFeedBackShow() {
		return isFeedBackShow;
	}

	/**
	 * The setter drops the "is" prefix, following the JavaBean pattern for a boolean property,
	 * while the getter keeps the field's name.
	 */
	public void setFeedBackShow(boolean isFeedBackShow) {
		this.isFeedBackShow = isFeedBackShow;
	}
	
	
	
}
