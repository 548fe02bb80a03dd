/*
 * Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.exception), which no public registry serves. Only the members
 * the app calls. Weibo sign-in and share are not rebuilt: the API answers "Weibo client not
 * installed / not supported", so the app's own hint or fallback runs.
 */
package com.sina.weibo.sdk.exception;

/** The Weibo client is missing or too old to share. */
public class WeiboShareException extends WeiboException {
	private static final long serialVersionUID = 1L;

	public WeiboShareException(String message) {
		super(message);
	}
}
