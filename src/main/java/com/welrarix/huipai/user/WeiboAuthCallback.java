/*
 * Receives the Weibo authorization result. On success it parses the token into the activity,
 * stores uid, token and expiry in the com_weibo_sdk_android preferences, then calls
 * ShareBaseActivity.sendToWeibo; errors show their message in a toast.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

final class WeiboAuthCallback implements WeiboAuthListener {
	private final ShareBaseActivity activity;
	
	WeiboAuthCallback(ShareBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel() {
		// No action needed
	}
	
	@Override
	public final void onComplete(final Bundle values) {
		activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
		// An invalid session neither saves nor sends, and shows no message.
		if (activity.accessToken.isSessionValid()) {
			Context context = activity;
			Oauth2AccessToken token = activity.accessToken;
			// Persist the token for later sessions
			if (context != null && token != null) {
				SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android",
						Context.MODE_APPEND).edit();
				editor.putString("uid", token.getUid());
				editor.putString("access_token", token.getToken());
				editor.putLong("expires_in", token.getExpiresTime());
				// commit writes synchronously, so the token is stored before sendToWeibo runs.
				editor.commit();
			}
			ShareBaseActivity.sendToWeibo(activity);
		}
	}
	
	@Override
	public final void onWeiboException(final WeiboException e) {
		Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
