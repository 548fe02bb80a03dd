/*
 * Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.utils), which no public registry serves. Only the members
 * the app calls. Weibo sign-in and share are not rebuilt: the API answers "Weibo client not
 * installed / not supported", so the app's own hint or fallback runs.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

/** SDK helpers. */
public final class Utility {
	private Utility() {
	}

	/** A fresh unique id for a shared object. */
	public static String generateGUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
