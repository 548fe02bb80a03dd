/*
 * Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.api), which no public registry serves. Only the members
 * the app calls. Weibo sign-in and share are not rebuilt: the API answers "Weibo client not
 * installed / not supported", so the app's own hint or fallback runs.
 */
package com.sina.weibo.sdk.api;

/** A Weibo message made of a text and a media part. */
public final class WeiboMultiMessage {
	public TextObject textObject;
	public WebpageObject mediaObject;
}
