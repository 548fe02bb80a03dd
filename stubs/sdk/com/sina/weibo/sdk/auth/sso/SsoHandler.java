/*
 * Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.auth.sso), which no public registry serves. Only the members
 * the app calls. Weibo sign-in and share are not rebuilt: the API answers "Weibo client not
 * installed / not supported", so the app's own hint or fallback runs.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/** Single sign-on through the Weibo client; without the client it reports an error. */
public class SsoHandler {
	private final Activity activity;
	private final WeiboAuth weiboAuth;

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
		this.activity = activity;
		this.weiboAuth = weiboAuth;
	}

	public void authorize(WeiboAuthListener listener) {
		if (listener != null) {
			listener.onWeiboException(new WeiboException("Weibo is not installed!"));
		}
	}

	/** Hands the Weibo client's activity result back; nothing is pending here. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
