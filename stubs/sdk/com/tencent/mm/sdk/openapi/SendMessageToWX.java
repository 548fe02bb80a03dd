/*
 * Stand-in for the old WeChat SDK (libammsdk, package com.tencent.mm.sdk.openapi), which no public
 * registry serves under these names. Only the members the app calls. WeChat sign-in and share are
 * not rebuilt: the API always answers "WeChat not installed", so the app shows its own hint.
 */
package com.tencent.mm.sdk.openapi;

/** Share-message request types. */
public final class SendMessageToWX {
	private SendMessageToWX() {
	}

	/** Sends {@link #message} to a chat (WXSceneSession) or to Moments (WXSceneTimeline). */
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}

	/** WeChat's answer to a {@link Req}. */
	public static class Resp extends BaseResp {
	}
}
