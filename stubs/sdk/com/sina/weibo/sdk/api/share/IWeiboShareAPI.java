/*
 * Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.api.share), which no public registry serves. Only the members
 * the app calls. Weibo sign-in and share are not rebuilt: the API answers "Weibo client not
 * installed / not supported", so the app's own hint or fallback runs.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

import com.sina.weibo.sdk.exception.WeiboShareException;

/** The Weibo share API handle. */
public interface IWeiboShareAPI {
	boolean isWeiboAppSupportAPI();

	boolean registerApp();

	boolean checkEnvironment(boolean showDownloadDialog) throws WeiboShareException;

	boolean sendRequest(SendMultiMessageToWeiboRequest request);

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
