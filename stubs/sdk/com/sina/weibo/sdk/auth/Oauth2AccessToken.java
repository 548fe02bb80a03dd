/*
 * Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.auth), which no public registry serves. Only the members
 * the app calls. Weibo sign-in and share are not rebuilt: the API answers "Weibo client not
 * installed / not supported", so the app's own hint or fallback runs.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/** A Weibo OAuth2 token: uid, token and its expiry time in ms. */
public class Oauth2AccessToken {
	private String uid = "";
	private String token = "";
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	/** Reads uid, access_token and expires_in (seconds from now) as the auth reply gives them. */
	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		Oauth2AccessToken result = new Oauth2AccessToken();
		if (bundle != null) {
			result.setUid(bundle.getString("uid", ""));
			result.setToken(bundle.getString("access_token", ""));
			String expiresIn = bundle.getString("expires_in");
			if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
				try {
					result.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
				} catch (NumberFormatException e) {
					result.setExpiresTime(0L);
				}
			}
		}
		return result;
	}

	/** Valid while a token is set and its expiry lies ahead. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime != 0L && System.currentTimeMillis() < expiresTime;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
