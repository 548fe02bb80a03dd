/*
 * Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.api.share), which no public registry serves. Only the members
 * the app calls. Weibo sign-in and share are not rebuilt: the API answers "Weibo client not
 * installed / not supported", so the app's own hint or fallback runs.
 */
package com.sina.weibo.sdk.api.share;

/** Callback holder for the Weibo client's share answers. */
public interface IWeiboHandler {
	/** Receives a share answer. */
	interface Response {
		void onResponse(BaseResponse response);
	}
}
