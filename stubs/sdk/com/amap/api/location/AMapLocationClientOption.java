/*
 * Stand-in for the AMap (Gaode) location SDK, com.amap.api.location, which no public registry
 * serves. Only the members the app calls.
 */
package com.amap.api.location;

/**
 * Options of an {@link AMapLocationClient}.
 */
public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	boolean onceLocationLatest = false;
	long interval = 2000L;
	boolean needAddress = true;
	boolean mockEnable = false;
	boolean locationCacheEnable = true;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		this.locationMode = mode;
		return this;
	}

	/** One result only: the latest fix. */
	public AMapLocationClientOption setOnceLocationLatest(boolean once) {
		this.onceLocationLatest = once;
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
		return this;
	}

	public AMapLocationClientOption setMockEnable(boolean mockEnable) {
		this.mockEnable = mockEnable;
		return this;
	}

	public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
		this.locationCacheEnable = enable;
		return this;
	}
}
