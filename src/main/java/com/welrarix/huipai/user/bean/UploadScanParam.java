/*
 * Collects device, camera and per-scan values as strings and flattens them into an ordered list of
 * columns. Setters fill the fields, and setDecodeSum accumulates decode values whose integer
 * average becomes one column. toArrayList emits the fixed column order, and getAttributes appends
 * the device and track values after it. Between uploads, clear resets only the per-scan values, so
 * one instance can be reused. The position of each value in the output depends entirely on the
 * order of the add calls in those two methods.
 */
package com.welrarix.huipai.user.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every String field starts as "" so an unset value goes out as an empty column rather than null.
 */
public class UploadScanParam {
	// 基本信息
	private String brand;
	private String model;
	private String imei;
	private String scanDatetime;
	private String cPreviewSize;
	private String frameRectSize;
	private String zoom;
	private String iso;
	private String exposure;
	private String focusType;
	private String isOpenFlash;
	private String verticalViewAngle;
	private String horizontalViewAngle;

	private String focalLength;
	private String msg;

	// 多余的参数
	private String apertureSize;
	private String lightSensor;
	private String cpuFrequency;
	private String cpuCount;

	private String whiteBalance;
	private String previewFrameRate;
	private String meteringAreas;

	private String binaryPercent;
	private String nTotalPoints;
	private String avgSize;
	private String avgLen;
	private String avgDis;
	private String avgDistance;
	private String actualTrail;

	private String modifyAngel;
	private String softVer;
	private String allTime;
	private String solibVer;

	/**
	 * decodeTimes counts setDecodeSum calls and decodeSum adds up their arguments; both feed the
	 * average column and are reset together by clearTime.
	 */
	private int decodeTimes;
	private long decodeSum;

	// 设备与轨迹信息 (sent after the columns above by getAttributes)
	private String speed = "";
	private String deviceId = "";
	private String lineId = "";
	private String trackName = "";
	private String sdkVersion = "";
	private String versionCode = "";
	private String channel = "";
	private String macAddress = "";

	/**
	 * The device and track fields already get "" from their declarations, so only the other fields
	 * are set here.
	 */
	public UploadScanParam() {
		brand = "";
		model = "";
		imei = "";
		scanDatetime = "";

		cPreviewSize = "";
		frameRectSize = "";
		zoom = "";
		iso = "";
		exposure = "";
		focusType = "";
		isOpenFlash = "";

		verticalViewAngle = "";
		horizontalViewAngle = "";
		focalLength = "";
		msg = "";

		// 多余的参数
		apertureSize = "";
		lightSensor = "";
		cpuFrequency = "";
		cpuCount = "";

		whiteBalance = "";
		previewFrameRate = "";
		meteringAreas = "";

		binaryPercent = "";
		nTotalPoints = "";
		avgSize = "";
		avgLen = "";
		avgDis = "";
		avgDistance = "";
		actualTrail = "";

		modifyAngel = "";
		softVer = "";
		allTime = "";
		solibVer = "";

		decodeTimes = 0;
		decodeSum = 0;
	}

	public String getBrand() {
		return this.brand;
	}

	public void setBrand(String brand) {
		// A null argument is ignored and the previous value stays, so this field and the others
		// guarded the same way can never become null through their setters.
		if (brand == null) {
			return;
		}
		this.brand = brand;
	}

	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		if (model == null) {
			return;
		}
		this.model = model;
	}

	public String getImei() {
		return this.imei;
	}

	public void setImei(String imei) {
		if (imei == null) {
			return;
		}
		this.imei = imei;
	}

	public String getScanDatetime() {
		return this.scanDatetime;
	}

	public void setScanDatetime(String scanDatetime) {
		if (scanDatetime == null) {
			return;
		}
		this.scanDatetime = scanDatetime;
	}

	public String getcPreviewSize() {
		return this.cPreviewSize;
	}

	public void setcPreviewSize(String cPreviewSize) {
		if (cPreviewSize == null) {
			return;
		}
		this.cPreviewSize = cPreviewSize;
	}

	public String getFrameRectSize() {
		return this.frameRectSize;
	}

	public void setFrameRectSize(String frameRectSize) {
		if (frameRectSize == null) {
			return;
		}
		this.frameRectSize = frameRectSize;
	}

	public String getZoom() {
		return this.zoom;
	}

	public void setZoom(String zoom) {
		if (zoom == null) {
			return;
		}
		this.zoom = zoom;
	}

	public String getIso() {
		return this.iso;
	}

	public void setIso(String iso) {
		if (iso == null) {
			return;
		}
		this.iso = iso;
	}

	public String getExposure() {
		return this.exposure;
	}

	public void setExposure(String exposure) {
		if (exposure == null) {
			return;
		}
		this.exposure = exposure;
	}

	public String getFocusType() {
		return this.focusType;
	}

	public void setFocusType(String focusType) {
		if (focusType == null) {
			return;
		}
		this.focusType = focusType;
	}

	public String getIsOpenFlash() {
		return this.isOpenFlash;
	}

	public void setIsOpenFlash(String isOpenFlash) {
		if (isOpenFlash == null) {
			return;
		}
		this.isOpenFlash = isOpenFlash;
	}

	public String getVerticalViewAngle() {
		return this.verticalViewAngle;
	}

	public void setVerticalViewAngle(String verticalViewAngle) {
		if (verticalViewAngle == null) {
			return;
		}
		this.verticalViewAngle = verticalViewAngle;
	}

	public String getHorizontalViewAngle() {
		return this.horizontalViewAngle;
	}

	public void setHorizontalViewAngle(String horizontalViewAngle) {
		if (horizontalViewAngle == null) {
			return;
		}
		this.horizontalViewAngle = horizontalViewAngle;
	}

	public String getFocalLength() {
		return this.focalLength;
	}

	public void setFocalLength(String focalLength) {
		if (focalLength == null) {
			return;
		}
		this.focalLength = focalLength;
	}

	public String getMsg() {
		return this.msg;
	}

	public void setMsg(String msg) {
		if (msg == null) {
			return;
		}
		this.msg = msg;
	}

	public String getApertureSize() {
		return this.apertureSize;
	}

	public void setApertureSize(String apertureSize) {
		if (apertureSize == null) {
			return;
		}
		this.apertureSize = apertureSize;
	}

	public String getLightSensor() {
		return this.lightSensor;
	}

	public void setLightSensor(String lightSensor) {
		if (lightSensor == null) {
			return;
		}
		this.lightSensor = lightSensor;
	}

	public String getCpuFrequency() {
		return this.cpuFrequency;
	}

	public void setCpuFrequency(String cpuFrequency) {
		if (cpuFrequency == null) {
			return;
		}
		this.cpuFrequency = cpuFrequency;
	}

	public String getCpuCount() {
		return this.cpuCount;
	}

	public void setCpuCount(String cpuCount) {
		if (cpuCount == null) {
			return;
		}
		this.cpuCount = cpuCount;
	}

	public String getWhiteBalance() {
		return this.whiteBalance;
	}

	public void setWhiteBalance(String whiteBalance) {
		if (whiteBalance == null) {
			return;
		}
		this.whiteBalance = whiteBalance;
	}

	public String getPreviewFrameRate() {
		return this.previewFrameRate;
	}

	public void setPreviewFrameRate(String previewFrameRate) {
		if (previewFrameRate == null) {
			return;
		}
		this.previewFrameRate = previewFrameRate;
	}

	public String getMeteringAreas() {
		return this.meteringAreas;
	}

	public void setMeteringAreas(String meteringAreas) {
		if (meteringAreas == null) {
			return;
		}
		this.meteringAreas = meteringAreas;
	}

	public String getBinaryPercent() {
		return this.binaryPercent;
	}

	public void setBinaryPercent(String binaryPercent) {
		if (binaryPercent == null) {
			return;
		}
		this.binaryPercent = binaryPercent;
	}

	public String getnTotalPoints() {
		return this.nTotalPoints;
	}

	public void setnTotalPoints(String nTotalPoints) {
		if (nTotalPoints == null) {
			return;
		}
		this.nTotalPoints = nTotalPoints;
	}

	public String getAvgSize() {
		return this.avgSize;
	}

	public void setAvgSize(String avgSize) {
		if (avgSize == null) {
			return;
		}
		this.avgSize = avgSize;
	}

	public String getAvgLen() {
		return this.avgLen;
	}

	public void setAvgLen(String avgLen) {
		if (avgLen == null) {
			return;
		}
		this.avgLen = avgLen;
	}

	public String getAvgDis() {
		return this.avgDis;
	}

	public void setAvgDis(String avgDis) {
		if (avgDis == null) {
			return;
		}
		this.avgDis = avgDis;
	}

	public String getAvgDistance() {
		return this.avgDistance;
	}

	public void setAvgDistance(String avgDistance) {
		if (avgDistance == null) {
			return;
		}
		this.avgDistance = avgDistance;
	}

	public String getActualTrail() {
		return this.actualTrail;
	}

	public void setActualTrail(String actualTrail) {
		if (actualTrail == null) {
			return;
		}
		this.actualTrail = actualTrail;
	}

	public String getModifyAngel() {
		return this.modifyAngel;
	}

	public void setModifyAngel(String modifyAngel) {
		if (modifyAngel == null) {
			return;
		}
		this.modifyAngel = modifyAngel;
	}

	public String getSoftVer() {
		return this.softVer;
	}

	public void setSoftVer(String softVer) {
		// Unlike the setters above, softVer, allTime and solibVer store null as given, and
		// toArrayList then places that null in the list.
		this.softVer = softVer;
	}

	public String getAllTime() {
		return this.allTime;
	}

	public void setAllTime(String allTime) {
		this.allTime = allTime;
	}

	public String getSolibVer() {
		return this.solibVer;
	}

	public void setSolibVer(String solibVer) {
		this.solibVer = solibVer;
	}

	public long getDecodeSum() {
		return this.decodeSum;
	}

	/**
	 * Each call records one more decode instead of replacing a value: after setDecodeSum(30) and
	 * setDecodeSum(50), decodeTimes is 2, decodeSum is 80 and the average column reads "40".
	 */
	public void setDecodeSum(long decodeSum) {
		this.decodeTimes++;
		this.decodeSum += decodeSum;
	}

	/**
	 * Zeroes both counters together, so toArrayList emits "0" for the average until setDecodeSum
	 * is called again.
	 */
	public void clearTime() {
		this.decodeSum = 0;
		this.decodeTimes = 0;
	}

	/**
	 * Builds a fresh list of 34 columns on each call; consumers read by position, so inserting or
	 * reordering an add shifts every later column, including the ones getAttributes appends.
	 */
	public List<String> toArrayList() {
		List<String> list = new ArrayList<String>();
		list.add(this.brand);
		list.add(this.model);
		list.add(this.imei);
		list.add(this.scanDatetime);

		list.add(this.cPreviewSize);
		list.add(this.frameRectSize);
		list.add(this.zoom);
		list.add(this.iso);
		list.add(this.exposure);
		list.add(this.focusType);
		list.add(this.isOpenFlash);
		list.add(this.verticalViewAngle);
		list.add(this.horizontalViewAngle);
		list.add(this.focalLength);
		list.add(this.msg);

		list.add(this.apertureSize);
		list.add(this.lightSensor);
		list.add(this.cpuFrequency);
		list.add(this.cpuCount);

		list.add(this.whiteBalance);
		list.add(this.previewFrameRate);
		list.add(this.meteringAreas);

		list.add(this.binaryPercent);
		list.add(this.nTotalPoints);
		list.add(this.avgSize);
		list.add(this.avgLen);
		list.add(this.avgDis);
		list.add(this.avgDistance);
		list.add(this.actualTrail);

		list.add(this.modifyAngel);
		list.add(this.softVer);
		list.add(this.allTime);
		/* 解析所用的时间的求解 */
		if (this.decodeTimes == 0) {
			list.add("0");
		} else {
			// The cast binds to decodeSum before the division, so this is int division that
			// truncates: a sum of 80 over 3 decodes gives "26".
			list.add("" + (int) this.decodeSum / this.decodeTimes);
		}
		list.add(this.solibVer);
		return list;
	}

	/**
	 * These device and track setters have no null check, so a null passed here becomes a null
	 * entry in getAttributes.
	 */
	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * The upload row of request 7528: the toArrayList columns followed by the device and track
	 * values.
	 */
	public List<String> getAttributes() {
		// Starts from toArrayList's 34 columns, so the eight values below land at zero-based
		// positions 34 to 41 of a 42-column row.
		List<String> list = toArrayList();
		list.add(this.speed);
		list.add(this.deviceId);
		list.add(this.lineId);
		list.add(this.trackName);
		list.add(this.sdkVersion);
		list.add(this.versionCode);
		list.add(this.channel);
		list.add(this.macAddress);
		return list;
	}

	/**
	 * Resets the values of one scan upload. The device and camera values, which are set once,
	 * are kept for the next upload.
	 */
	public void clear() {
		// softVer, deviceId, sdkVersion, versionCode, channel and macAddress are left as they are,
		// while solibVer, speed, lineId and trackName go back to "".
		scanDatetime = "";
		frameRectSize = "";
		msg = "";
		lightSensor = "";
		binaryPercent = "";
		nTotalPoints = "";
		avgSize = "";
		avgLen = "";
		avgDis = "";
		avgDistance = "";
		actualTrail = "";
		modifyAngel = "";
		allTime = "";
		solibVer = "";
		speed = "";
		lineId = "";
		trackName = "";
		// Also drops the accumulated decode counts, so the next upload's average comes only from
		// its own decodes.
		clearTime();
	}
}
