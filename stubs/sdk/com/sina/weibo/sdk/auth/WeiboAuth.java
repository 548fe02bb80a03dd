/*
 * Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.auth), which no public registry serves. Only the members
 * the app calls. Weibo sign-in and share are not rebuilt: the API answers "Weibo client not
 * installed / not supported", so the app's own hint or fallback runs.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo auth settings: app key, redirect URL and scope. */
public class WeiboAuth {
	final Context context;
	final String appKey;
	final String redirectUrl;
	final String scope;

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		this.context = context;
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}
