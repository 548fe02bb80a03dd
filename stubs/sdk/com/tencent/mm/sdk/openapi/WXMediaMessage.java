/*
 * Stand-in for the old WeChat SDK (libammsdk, package com.tencent.mm.sdk.openapi), which no public
 * registry serves under these names. Only the members the app calls. WeChat sign-in and share are
 * not rebuilt: the API always answers "WeChat not installed", so the app shows its own hint.
 */
package com.tencent.mm.sdk.openapi;

/** A shared message: title, description, thumbnail and one media object. */
public final class WXMediaMessage {
	/** The payload of a message (web page, text, image...). */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
