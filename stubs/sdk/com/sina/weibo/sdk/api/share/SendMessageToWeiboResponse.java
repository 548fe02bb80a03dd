/*
 * Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.api.share), which no public registry serves. Only the members
 * the app calls. Weibo sign-in and share are not rebuilt: the API answers "Weibo client not
 * installed / not supported", so the app's own hint or fallback runs.
 */
package com.sina.weibo.sdk.api.share;

/** The Weibo client's answer to a share request sent with sendRequest. */
public class SendMessageToWeiboResponse extends BaseResponse {
}
