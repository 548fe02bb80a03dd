/*
 * Stand-in for the AMap (Gaode) location SDK, com.amap.api.location, which no public registry
 * serves. Only the members the app calls.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * A location result: a plain {@link Location} plus AMap's error code and address fields.
 * Error code 0 means success.
 */
public class AMapLocation extends Location {
	public static final int LOCATION_SUCCESS = 0;
	/** No location could be had: no provider has a fix. */
	public static final int ERROR_CODE_FAILURE_LOCATION = 13;
	/** The app lacks the location permission. */
	public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

	private int errorCode = LOCATION_SUCCESS;
	private String errorInfo = "success";
	private String province = "";
	private String city = "";
	private String address = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public AMapLocation(Location location) {
		super(location);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
