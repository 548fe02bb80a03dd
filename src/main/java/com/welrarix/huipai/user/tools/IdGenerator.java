/*
 * Hands out increasing decimal sequence strings, "1" first, to one caller at a time.
 */
package com.welrarix.huipai.user.tools;

/**
 * 生成递增序号的类
 *
 */
public final class IdGenerator {
	private static int counter = 0;
	public static synchronized String next() {
		return String.valueOf(++counter);
	}
}
