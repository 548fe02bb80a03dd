/*
 * Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.auth), which no public registry serves. Only the members
 * the app calls. Weibo sign-in and share are not rebuilt: the API answers "Weibo client not
 * installed / not supported", so the app's own hint or fallback runs.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/** Result of a Weibo authorization. */
public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
