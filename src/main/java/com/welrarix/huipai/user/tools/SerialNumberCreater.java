/*
 * Hands out message serial numbers 1, 2, 3 and so on from one static counter shared by both
 * methods.
 */
package com.welrarix.huipai.user.tools;

/**
 * 消息序列号生成器
 **/
public final class SerialNumberCreater {
	private static int serialNumber;

	private SerialNumberCreater() {
	}

	public static int getSerialNumber() {
		return ++serialNumber;
	}

	public static String getSerialNumberString() {
		return String.valueOf(++serialNumber);
	}
}
