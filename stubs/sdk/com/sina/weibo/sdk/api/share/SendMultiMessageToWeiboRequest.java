/*
 * Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.api.share), which no public registry serves. Only the members
 * the app calls. Weibo sign-in and share are not rebuilt: the API answers "Weibo client not
 * installed / not supported", so the app's own hint or fallback runs.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/** Request to share a {@link WeiboMultiMessage} through the Weibo client. */
public class SendMultiMessageToWeiboRequest {
	public String transaction;
	public WeiboMultiMessage multiMessage;
}
